/*
 * Callbacks for a transfer started from the sheet: the request body, the moved tickets with the
 * back end's answer, an error, or the sheet being closed.
 */
package com.dranotix.tickets.transfer

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody

/** Hears how a transfer started from the transfer sheet goes. */
interface TmxInitiateTransferListener {
    fun onTransferInitiateStarted(postBody: InitiateTransferPostBody)
    fun onTransferInitiateResponse(
        transferredTickets: List<TmxEventTicketsResponseBody.EventTicket>?,
        response: TmxInitiateTransferResponseBody?
    )
    fun onTransferInitiateError(error: TmxTransferError)
    fun onTransferDismissed()
}
