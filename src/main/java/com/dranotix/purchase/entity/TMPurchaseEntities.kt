/*
 * Public models that the purchase flow hands out: analytics page views, user actions and commerce
 * events reported by the web pages, plus the completed order. The analytics types keep the page's
 * key/value data as a map whose values may be null. TMPurchaseOrder stores most of its fields
 * privately under the web checkout's names and exposes them through renamed read-only getters, so
 * its public names differ from its constructor parameter names.
 */
package com.dranotix.purchase.entity

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.foundation.entity.cart.Cart
import com.dranotix.foundation.entity.transaction.Product
import com.dranotix.foundation.entity.transaction.Transaction
import java.util.Date

/** The app ids reported with web analytics. */
data class AnalyticsAppIDs(val appInstallerID: String, val appID: String)

/** A page view the purchase web pages reported. */
data class UALPageView(val pageName: String, val data: Map<String, String?>)

/** A user action the purchase web pages reported. */
data class UALUserAction(val actionName: String, val data: Map<String, String?>)

/** A commerce event (add to cart, transaction) the purchase web pages reported. */
data class UALCommerceEvent(
    val eventType: EventType,
    val currencyCode: String?,
    val cart: Cart? = null,
    val transaction: Transaction? = null,
    val products: List<Product> = emptyList(),
    val customAttributes: Map<String, String?> = emptyMap(),
    val iccpTransaction: ICCPTransaction? = null
) {
    /**
     * The constructor does not tie eventType to which optional payload is set, so readers must
     * check each payload for null.
     */
    enum class EventType { AddToCart, Transaction, ICCPTransaction }
}

/**
 * A completed order, as checkout reports it to TMPurchaseUserAnalyticsListener.onTicketPurchased.
 */
data class TMPurchaseOrder(
    private val orderID: String? = null,
    private val orderDateTime: Date? = null,
    val discoveryEvent: DiscoveryEvent? = null,
    private val eventID: String? = null,
    val eventName: String? = null,
    private val artistID: String? = null,
    private val artistName: String? = null,
    private val venueID: String? = null,
    val venueName: String? = null,
    val majorCategoryName: String? = null,
    val minorCategoryName: String? = null,
    val promoterIdentifier: String? = null,
    val edpType: String? = null,
    val isResale: Boolean = false,
    val ticketQuantity: Int = 0,
    val currencyCode: String? = null,
    private val orderTotalAmount: Double? = null,
    val shippingTotal: Double? = null,
    private val taxesTotal: Double? = null,
    private val fees: Double? = null,
    private val orderGrandTotal: Double? = null,
    val items: List<Item> = emptyList(),
    val billingCountry: String? = null,
    val paymentMethod: String? = null,
    val shippingMethod: String? = null,
    val ticketType: String? = null,
    val upsellTotal: Double? = null,
    private val voucherAmount: Double? = null,
    val purchaseOrderJson: String? = null,
    private val billingPostal: String? = null,
    private val billingState: String? = null
) {
    /**
     * Each getter reads a private constructor property under a new name; for example, identifier
     * reads orderID and grandTotal reads orderGrandTotal.
     */
    val identifier get() = orderID
    val date get() = orderDateTime
    val eventIdentifier get() = eventID
    val attractionIdentifier get() = artistID
    val attractionName get() = artistName
    val venueIdentifier get() = venueID
    /**
     * basePriceTotal reads orderTotalAmount. toString and copy still use the constructor names,
     * not these public ones.
     */
    val basePriceTotal get() = orderTotalAmount
    /**
     * orderProcessingFeeTotal reads fees; shippingTotal and upsellTotal need no getter because
     * they are already public.
     */
    val orderProcessingFeeTotal get() = fees
    val voucherDiscountTotal get() = voucherAmount
    val taxTotal get() = taxesTotal
    val grandTotal get() = orderGrandTotal
    /**
     * The billing postal code and state come from the private billingPostal and billingState.
     */
    val billingPostalCode get() = billingPostal
    val billingStateProvince get() = billingState

    /** One line of the order. */
    data class Item(
        val identifier: String?,
        val name: String?,
        val price: Double?,
        val quantity: Int?,
        val ticketType: String?
    )
}
