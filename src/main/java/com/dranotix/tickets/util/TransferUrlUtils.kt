/*
 * Builds a ticket event's transfer endpoints by joining the base URL, the URL config and an event
 * path.
 */
package com.dranotix.tickets.util

import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody

/** Where a transfer of a ticket's event is started. */
object TransferUrlUtils {
    /**
     * For example, event id 42 gives base + config + "/member/events/42/transfers.json"; the MFA
     * variant differs only in ending with "/transfers/mfa.json".
     */
    @JvmStatic
    fun getTransferUrl(ticket: TmxEventTicketsResponseBody.EventTicket): String =
        TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG +
            "/member/events/${ticket.mEventId}/transfers.json"

    /** The same with multi-factor authentication: the request carries the member's DVT. */
    @JvmStatic
    fun getTransferUrlForMfa(ticket: TmxEventTicketsResponseBody.EventTicket): String =
        TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG +
            "/member/events/${ticket.mEventId}/transfers/mfa.json"
}
