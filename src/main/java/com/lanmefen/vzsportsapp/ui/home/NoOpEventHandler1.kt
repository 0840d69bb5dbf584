/*
 * Stateless singleton callback that accepts an EventDataModel and does nothing with it.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel

// ---- no-op event callbacks -------------------------------------------------

internal object NoOpEventHandler1 : Function1<EventDataModel, Unit> {
    override fun invoke(it: EventDataModel) {}
}
