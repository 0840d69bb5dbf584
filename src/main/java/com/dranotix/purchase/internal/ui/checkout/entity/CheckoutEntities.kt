/*
 * Internal checkout models: the checkout state, a link to open outside the web view, and the order
 * as the checkout page reports it. Every OrderData parameter has a default, so Kotlin generates a
 * no-argument constructor and keys missing from the JSON keep those defaults.
 */
package com.dranotix.purchase.internal.ui.checkout.entity

/** Where checkout stands: still open, ended by the cart timer, or left by the fan. */
internal enum class CheckoutState {
    /**
     * The only state in which checkout is still open; the other two each end it.
     */
    CHECKOUT_PENDING,
    CART_TIME_EXPIRED,
    CHECKOUT_CANCELED
}

/** The link checkout asks to open outside the web view ({"url": ...}). */
internal data class ExternalCheckoutUrl(val url: String?)

/** A completed order as the checkout page reports it (Gson model; keys are the field names). */
internal data class OrderData(
    val orderID: String? = null,
    val orderDateTime: String? = null,
    val eventID: String? = null,
    val eventName: String? = null,
    val artistID: String? = null,
    val artistName: String? = null,
    val venueID: String? = null,
    val venueName: String? = null,
    val majorCategoryName: String? = null,
    val minorCategoryName: String? = null,
    val promoterIdentifier: String? = null,
    val edpType: String? = null,
    val isResale: Boolean = false,
    val ticketQuantity: Int = 0,
    val currencyCode: String? = null,
    val baseTotal: Double? = null,
    val shippingTotal: Double? = null,
    val orderProcessingFee: Double? = null,
    val grandTotal: Double? = null,
    val orderDataItems: List<OrderDataItem>? = null,
    val billingCountry: String? = null,
    val billingPostalCode: String? = null,
    val billingStateProvince: String? = null,
    val paymentMethod: String? = null,
    val shippingMethod: String? = null,
    val ticketType: String? = null
) {
    /**
     * One order line. ItemMapper uses ticketTypeName as both the item's name and its ticket type,
     * and basePrice as its price.
     */
    data class OrderDataItem(
        val ticketTypeID: String? = null,
        val ticketTypeName: String? = null,
        val basePrice: Double? = null,
        val quantity: Int? = null
    )
}
