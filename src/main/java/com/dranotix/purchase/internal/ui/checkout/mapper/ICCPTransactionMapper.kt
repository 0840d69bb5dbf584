/*
 * Parses a JSON string into an ICCPTransaction using a default Gson instance that is created anew
 * on every call.
 */
package com.dranotix.purchase.internal.ui.checkout.mapper

import com.google.gson.Gson
import com.dranotix.purchase.entity.ICCPTransaction

internal class ICCPTransactionMapper {

    internal fun mapFromJson(json: String): ICCPTransaction {
        val gson = Gson()
        return gson.fromJson(json, ICCPTransaction::class.java)
    }

}
