/*
 * A contract for storing the orders the picker offers and reading them back.
 */
package com.dranotix.tickets.event_tickets

/** Where the order picker finds the orders it offers. */
interface SelectOrdersRepository {
    fun saveOrders(orders: List<OrderData>)
    fun getOrders(): List<OrderData>
}
