package com.dranotix.foundation.entity.transaction

import com.google.gson.annotations.SerializedName

/**
 * Holds the WebTransaction data
 *
 * @param transaction Transaction object to pass the transaction data
 *
 **/
data class TransactionEvent(
    @SerializedName("transaction")
    val transaction: WebTransaction?
)
