/*
 * Two-argument click handler that puts the EventDataModel and the index passed with it into
 * OnUpcomingEventClicked for handleEventLambda.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel

internal class UpcomingEventClickHandler(private val handleEventLambda: (VstHomeEvent) -> Unit) :
    Function2<EventDataModel, Int, Unit> {
    override fun invoke(e: EventDataModel, index: Int) =
        handleEventLambda(VstHomeEvent.OnUpcomingEventClicked(e, index))
}
