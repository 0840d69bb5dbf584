/*
 * Purchase navigation listener that runs the supplied closeScreen action when the purchase closes.
 * It takes no action on event-detail page errors.
 */
package com.alnovex.emvenue.ignite

import com.dranotix.purchase.listener.TMPurchaseNavigationListener

class PurchaseNavigationListener(private val closeScreen: () -> Unit) : TMPurchaseNavigationListener {
    override fun onPurchaseClosed() {
        closeScreen()
    }

    override fun errorOnEventDetailsPage(error: Exception) {

    }
}
