package com.dranotix.tickets.event_tickets

/** The header of a ticket card: the event's image and the lines over it. */
data class TicketImageData(
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?
)
