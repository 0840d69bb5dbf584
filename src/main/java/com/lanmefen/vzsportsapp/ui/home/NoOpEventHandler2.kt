/*
 * Another stateless singleton callback that ignores the EventDataModel it receives.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel

internal object NoOpEventHandler2 : Function1<EventDataModel, Unit> {
    override fun invoke(it: EventDataModel) {}
}
