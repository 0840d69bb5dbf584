package com.dranotix.mobile.discovery.data.cart

/** The cart the checkout page reports. */
data class Cart(
    val totalAmount: Double,
    val tax: Double,
    val shipping: Double,
    val currency: String?
)
