/*
 * Maps the purchase cart, transaction and product entities onto the discovery data classes of the
 * same names, copying fields one to one, and formats a Date as GMT text.
 */
package com.dranotix.purchase

import com.dranotix.foundation.entity.cart.Cart
import com.dranotix.foundation.entity.transaction.Product
import com.dranotix.foundation.entity.transaction.Transaction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * This function will format a date to a GMT based on device default locale and GMT time zone
 */
internal fun Date.toGMT(): String {
    // The pattern has two spaces between date and time, and the month abbreviation follows the
    // device locale, so the same instant can print differently on different devices.
    val timeFormat = SimpleDateFormat("dd MMM yyyy  HH:mm:ss", Locale.getDefault())
    timeFormat.timeZone = TimeZone.getTimeZone("GMT")
    // The zone is fixed to GMT above, so the literal suffix always matches the time printed.
    return "${timeFormat.format(this)} GMT"
}

internal fun Cart.toDiscoveryCart() = com.dranotix.mobile.discovery.data.cart.Cart(
    totalAmount = totalAmount,
    tax = tax,
    shipping = shipping,
    currency = currency
)

internal fun Transaction.toDiscoveryTransaction() = com.dranotix.mobile.discovery.data.transaction.Transaction(
    transactionId = transactionId,
    totalAmount = totalAmount,
    tax = tax,
    shipping = shipping,
    currency = currency
)

internal fun List<Product>.toDiscoveryProductList() = map {
    mapFromPurchaseProduct(it)
}

internal fun mapFromPurchaseProduct(product: Product) = com.dranotix.mobile.discovery.data.transaction.Product(
    name = product.name,
    id = product.id,
    variant = product.variant,
    category = product.category,
    price = product.price ?: .00,
    quantity = product.quantity ?: 0,
    attributes = product.attributes
)
