/*
 * Types describing one analytics hit: the two enums give the page and the category, Product the
 * single ticket item, and GoogleAnalyticsConfiguration bundles them together. Only screenName and
 * event are required; every other field defaults to null and is then left out of the hit.
 */
package com.dranotix.analytics.google

/** Page a Google Analytics hit belongs to. */
enum class ScreenName {
    /**
     * The tracker sends these names unchanged as the screen name value.
     */
    HOME_PAGE,
    ARTIST_PAGE,
    VENUE_PAGE,
    EDP_PAGE,
    PURCHASE_PAGE,
    CHECKOUT_PAGE
}

/** Event category of a Google Analytics hit. */
enum class Event {
    /**
     * Lower-cased, these names become the logged event names, e.g. CART gives cart.
     */
    PREPURCHASE,
    PURCHASE,
    CART,
    CHECKOUT
}

/** Ticket product of a cart or order hit. */
data class Product(
    val name: String? = null,
    val identifier: String? = null,
    val currencyCode: String? = null,
    val quantity: Int? = null,
    val processingFeeTotal: Double? = null,
    val basePrice: Double? = null,
    val category: String? = null,
    val type: String? = null
)

/**
 * One Google Analytics hit: the integrator's ids ([appInstallerID] is the installer (tracking) id,
 * [appID] the app id), the page and event, and what the page shows.
 */
data class GoogleAnalyticsConfiguration(
    val appInstallerID: String? = null,
    val appID: String? = null,
    val screenName: ScreenName,
    val event: Event,
    val loginStatus: String? = null,
    val attractionID: String? = null,
    val venueID: String? = null,
    val venueName: String? = null,
    val eventID: String? = null,
    val eventName: String? = null,
    val eventDate: String? = null,
    val product: Product? = null,
    val transactionID: String? = null,
    val revenue: Double? = null
)
