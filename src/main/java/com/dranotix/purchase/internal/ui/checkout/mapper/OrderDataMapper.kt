/*
 * Parses checkout order JSON into OrderData using a default Gson built per call; Gson throws
 * JsonSyntaxException when the text is malformed.
 */
package com.dranotix.purchase.internal.ui.checkout.mapper

import androidx.annotation.VisibleForTesting
import com.google.gson.GsonBuilder
import com.dranotix.purchase.internal.ui.checkout.entity.OrderData

internal class OrderDataMapper {

    @VisibleForTesting
    internal fun parseOrder(orderJson: String): OrderData {
        return GsonBuilder().create().fromJson(orderJson, OrderData::class.java)
    }
}
