/*
 * trackData turns a configuration into a Firebase event bundle through the private toBundle
 * extension, logs it, and reports the outcome through one of two callbacks. Null fields are
 * skipped rather than sent as empty values. A product becomes a one-item items array, with its
 * currency and fee placed at the top level.
 */
package com.dranotix.analytics.google

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the SDK's Google Analytics hits through the host app's Firebase Analytics.
 */
class GoogleAnalyticsTracker(private val context: Context) {

    /**
     * Logs [data] as an event named after its category; [successCallback] gets the event name,
     * [errorCallback] the reason it was not sent.
     */
    fun trackData(
        data: GoogleAnalyticsConfiguration,
        successCallback: (String) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        // E.g. Event.PURCHASE is logged as purchase.
        val name = data.event.name.lowercase()
        try {
            // Success means logEvent returned without throwing, not that the event reached the
            // server.
            FirebaseAnalytics.getInstance(context).logEvent(name, data.toBundle())
            successCallback(name)
        } catch (e: RuntimeException) {
            // A runtime failure with no message reports the exception's class name instead.
            errorCallback(e.message ?: e.javaClass.simpleName)
        }
    }

    private fun GoogleAnalyticsConfiguration.toBundle() = Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName.name)
        appInstallerID?.let { putString("app_installer_id", it) }
        appID?.let { putString("app_id", it) }
        loginStatus?.let { putString("login_status", it) }
        attractionID?.let { putString("attraction_id", it) }
        venueID?.let { putString("venue_id", it) }
        venueName?.let { putString(FirebaseAnalytics.Param.LOCATION, it) }
        eventID?.let { putString("event_id", it) }
        eventName?.let { putString("event_name", it) }
        eventDate?.let { putString("event_date", it) }
        transactionID?.let { putString(FirebaseAnalytics.Param.TRANSACTION_ID, it) }
        revenue?.let { putDouble(FirebaseAnalytics.Param.VALUE, it) }
        product?.let { product ->
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(Bundle().apply {
                product.identifier?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
                product.name?.let { putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
                product.category?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
                product.type?.let { putString(FirebaseAnalytics.Param.ITEM_VARIANT, it) }
                // Quantity is widened to a long, the type this items bundle uses.
                product.quantity?.let { putLong(FirebaseAnalytics.Param.QUANTITY, it.toLong()) }
                product.basePrice?.let { putDouble(FirebaseAnalytics.Param.PRICE, it) }
            }))
            // Currency and fee go on the event bundle itself, not inside the item bundle.
            product.currencyCode?.let { putString(FirebaseAnalytics.Param.CURRENCY, it) }
            product.processingFeeTotal?.let { putDouble("processing_fee_total", it) }
        }
    }
}
