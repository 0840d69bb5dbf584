/*
 * User actions the event details screen sends to its view model; the two purchase actions carry
 * the event whose link may open.
 */
package com.lanmefen.vzsportsapp.ui.eventDetails

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel

sealed interface EventDetailsAction {

    class OnTicketsClicked(
        val event: EventDataModel
    ): EventDetailsAction

    class OnBuyParkingClicked(
        val event: EventDataModel
    ): EventDetailsAction

    data object OnBackClicked : EventDetailsAction
}
