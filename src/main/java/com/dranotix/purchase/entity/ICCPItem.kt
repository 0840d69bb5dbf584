/*
 * Immutable record of one ticket line: ticket type id and name, quantity, base price, fees and
 * tax.
 */
package com.dranotix.purchase.entity

data class ICCPItem(
        val basePrice: Double,
        val convenienceFee: Double,
        val facilityFee: Double,
        val quantity: Int,
        val tax: Double,
        val ticketTypeID: String,
        val ticketTypeName: String
)
