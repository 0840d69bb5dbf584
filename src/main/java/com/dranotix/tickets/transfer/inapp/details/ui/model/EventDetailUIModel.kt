package com.dranotix.tickets.transfer.inapp.details.ui.model

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import java.io.Serializable

/** An in-app transfer invite as its details screen shows it. */
data class EventDetailUIModel(
    val inviteId: String,
    val eventId: String,
    val orderId: String,
    val source: EventSource,
    val senderName: String? = null,
    val senderLastName: String? = null,
    val senderEmail: String? = null,
    val ticketCount: Int? = null,
    val eventName: String? = null,
    val eventVenue: String? = null,
    val date: TmxEventListResponseBody.EventDate? = null,
    val eventImageLink: String? = null,
    val streamingEvent: Boolean? = null,
    val note: String? = null,
    val tickets: List<TmxEventTicketsResponseBody.EventTicket>? = null
) : Serializable
