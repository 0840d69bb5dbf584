/*
 * A single shared Handler holds the latest ticket id passed to sendTicketId. Only that method
 * writes it, and @Volatile makes another thread read the newest value.
 */
package com.dranotix.tickets.event_tickets

/** Carries the ticket a Google Wallet save was started for, until the wallet page answers. */
object TicketGoogleBinding {
    val handler = Handler()

    class Handler {
        @Volatile
        var pendingTicketId: String? = null
            private set

        fun sendTicketId(ticketId: String) {
            pendingTicketId = ticketId
        }
    }
}
