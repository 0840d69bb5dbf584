/*
 * Builds the third-party ticket info screen's arguments from the ticket in its launch intent. A
 * title, a message and a link are put in a Bundle and passed to the view to show.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dranotix.tickets.R
import com.dranotix.tickets.common.TmxNotificationInfoView
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket

/** Fills the third-party ticket info screen from the ticket it was opened for. */
class TmxThirdPartyTicketInfoPresenter(private val view: TmxThirdPartyTicketInfoView) {

    /** Shows who delivers the ticket and where to get it; a screen opened without a ticket shows the no-info text. */
    fun refreshView() {
        // The safe cast yields null when the extra is absent or of another type, and every later
        // field read tolerates that.
        val ticket = view.intent.getSerializableExtra(EXTRA_TICKET) as? EventTicket
        val delivery = ticket?.mDelivery
        // Null and blank lines are dropped. For line one "A", a blank line two and gate "G", the
        // message is "A\nG".
        val message = listOfNotNull(delivery?.descriptionLine1, delivery?.descriptionLine2, ticket?.entryGate)
            .filter { it.isNotBlank() }.joinToString("\n")
        view.loadThirdPartyTicketInfoView(Bundle().apply {
            putString(TmxNotificationInfoView.ARG_TITLE, ticket?.mTicketTypeDescription ?: view.getString(R.string.tickets_details))
            // A message with nothing left after filtering falls back to the no-info text.
            putString(TmxNotificationInfoView.ARG_MESSAGE, message.ifEmpty { view.getString(R.string.tickets_no_info) })
            putString(TmxNotificationInfoView.ARG_URL, delivery?.mThirdPartyUrl)
        }, TAG)
    }

    companion object {
        private const val TAG = "TmxThirdPartyTicketInfo"
        const val EXTRA_TICKET = "third_party_ticket"

        /**
         * The ticket goes in under EXTRA_TICKET, the same key refreshView reads.
         */
        fun newIntent(context: Context, ticket: EventTicket): Intent =
            Intent(context, TmxThirdPartyTicketInfoView::class.java).putExtra(EXTRA_TICKET, ticket)
    }
}
