/*
 * Sends a buy-tickets event through handleEvent, using an empty URL when the game info, its
 * tickets URL or getTmUrl yields null.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import com.lanmefen.vzsportsapp.extensions.getTmUrl
import com.lanmefen.vzsportsapp.models.NbaGameDetailsAllData

suspend fun NbaGameDetailsViewModel.sendBuyTicketsClick(data: NbaGameDetailsAllData) {
    handleEvent(
        NbaGameDetailsEvent.BuyTicketsClick(
            data.info?.ticketsUrl?.getTmUrl() ?: ""
        )
    )
}
