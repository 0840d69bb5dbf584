package com.dranotix.tickets.event_tickets

/** One order of the event's tickets, and whether the order as a whole can be sent or sold. */
data class OrderData(
    val orderId: String,
    val tickets: List<TmxEventTicketsResponseBody.EventTicket>,
    val isTransferrable: Boolean,
    val isSaleable: Boolean
)
