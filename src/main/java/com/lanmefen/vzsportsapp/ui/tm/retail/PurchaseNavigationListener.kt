/*
 * Connects purchase callbacks to the screen: closing a purchase runs closeScreen, and
 * event-details errors have no effect.
 */
package com.lanmefen.vzsportsapp.ui.tm.retail

import com.dranotix.purchase.listener.TMPurchaseNavigationListener

class PurchaseNavigationListener(
    private val closeScreen: () -> Unit
) : TMPurchaseNavigationListener {

    override fun onPurchaseClosed() {
        closeScreen()
    }

    override fun errorOnEventDetailsPage(error: Exception) {
    }
}
