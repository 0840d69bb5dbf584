/*
 * Checks UalUtils on one transaction event. Gson parses the nested form into TransactionEvent, and
 * a flat map with dotted keys gives the same event in the bridge's form. getTransaction reads ids
 * and totals from the parsed event. cleanProductsList merges each item's attributes from the flat
 * keys, and cleanTransaction keeps only the entries that remain.
 */
package com.dranotix.foundation

import com.dranotix.foundation.entity.transaction.TransactionEvent
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class UalUtilsTest {
    @Test
    fun transactionEventSplitsIntoTransactionProductsAndCustomAttributes() {
        val event = Gson().fromJson(
            """{"transaction": {"transactionID": "T-9", "total": {"transactionTotal": 120.5, "tax": 10.0, "currency": "USD"},
               "item": [{"productInfo": {"productID": "P1", "productName": "Seat"}, "quantity": 2, "price": {"basePrice": 55.25}}]}}""",
            TransactionEvent::class.java
        )
        // the page's event as the JavaScript bridge flattens it
        val flattened = mapOf(
            "transaction.transactionID" to "T-9",
            "transaction.total.transactionTotal" to 120.5,
            "transaction.item[0].productInfo.productID" to "P1",
            "transaction.item[0].attributes.section" to "101",
            "event.source" to "edp",
            "event.campaign" to null
        )
        val transaction = UalUtils.getTransaction(event)!!
        assertEquals("T-9", transaction.transactionId)
        assertEquals(120.5, transaction.totalAmount, 0.0)
        // The JSON has no shipping value, so it comes back as 0.0.
        assertEquals(0.0, transaction.shipping, 0.0)
        val product = UalUtils.cleanProductsList(event.transaction?.products, flattened).single()
        assertEquals("Seat", product.name)
        assertEquals(2, product.quantity)
        // Only keys under item[0].attributes become product attributes; productID and the other
        // item keys stay out.
        assertEquals(mapOf("section" to "101"), product.attributes)
        // Every transaction.* key is dropped, and so is event.campaign because its value is null.
        assertEquals(mapOf("event.source" to "edp"), UalUtils.cleanTransaction(flattened))
    }
}
