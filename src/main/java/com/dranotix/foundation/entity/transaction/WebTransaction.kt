package com.dranotix.foundation.entity.transaction

import com.google.gson.annotations.SerializedName

/**
 * Holds the transaction data
 *
 * @param products List of ProductItem
 * @param total Total object to get total amount for current transaction
 * @param transactionID Transaction ID for current transaction
 *
 **/
data class WebTransaction(
    @SerializedName("item")
    val products: List<ProductItem>?,
    @SerializedName("total")
    val total: Total?,
    @SerializedName("transactionID")
    val transactionID: String?
)
