package com.dranotix.mobile.discovery.data.transaction

/** A completed transaction the checkout page reports. */
data class Transaction(
    val transactionId: String?,
    val totalAmount: Double,
    val tax: Double,
    val shipping: Double,
    val currency: String?
)

/** One product of a cart or transaction. */
data class Product(
    val name: String?,
    val id: String?,
    val variant: String?,
    val category: String?,
    val price: Double,
    val quantity: Int,
    val attributes: Map<String, String>?
)
