/*
 * Holds orders with their tickets and filters them by eligibility. Both filters drop entries whose
 * order is null, since null never equals true.
 */
package com.dranotix.tickets.event_tickets

/** One order of the event's tickets: the order (its ids and what it may be used for) and its tickets. */
data class OrderData(
    val order: Order?,
    val tickets: List<TmxEventTicketsResponseBody.EventTicket>
) {
    data class Order(
        val encodedOrderId: String?,
        val legacyOrderId: String?,
        val isTransferEligible: Boolean,
        val isResaleEligible: Boolean
    )
}

/**
 * Keeps the input order; an empty list gives an empty list.
 */
fun filterByTransferElegible(orders: List<OrderData>): List<OrderData> = orders.filter { it.order?.isTransferEligible == true }

fun filterByResaleElegible(orders: List<OrderData>): List<OrderData> = orders.filter { it.order?.isResaleEligible == true }
