package com.dranotix.tickets

import java.io.Serializable

/** One event's orders as the secure-entry side knows them: the event and the orders held for it. */
data class EventOrders(
    val eventId: String,
    val orderIds: List<String>
) : Serializable
