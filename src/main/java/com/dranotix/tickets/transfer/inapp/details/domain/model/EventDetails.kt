/*
 * Domain form of an event and its invite. Unlike the network model, streamingEvent is never null
 * and an invite always has a ticket count.
 */
package com.dranotix.tickets.transfer.inapp.details.domain.model

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody

/** An event with the transfer invite the member was sent for it. */
data class EventDetails(
    val eventId: String,
    val eventName: String?,
    val venue: String?,
    val date: TmxEventListResponseBody.EventDate?,
    val imageUrl: String?,
    val streamingEvent: Boolean,
    val invite: Invite?
) {
    /**
     * inviteId is required; the sender fields, order id, source and note may be absent.
     */
    data class Invite(
        val inviteId: String,
        val orderId: String?,
        val source: EventSource?,
        val senderFirstName: String?,
        val senderLastName: String?,
        val senderEmail: String?,
        val ticketCount: Int,
        val note: String?
    )
}
