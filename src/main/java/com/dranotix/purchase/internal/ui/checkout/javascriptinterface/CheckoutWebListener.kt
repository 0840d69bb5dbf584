/*
 * Extends the unified web listener with the checkout events the JavaScript bridge reports: page
 * views, user actions, cart additions, completed transactions and completed ticket purchases. Each
 * event has a nullable callback the receiving side can assign, plus whatever did methods the
 * bridge calls to deliver it.
 */
package com.dranotix.purchase.internal.ui.checkout.javascriptinterface

import com.dranotix.mobile.discovery.data.cart.Cart
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction
import com.dranotix.mobile.discovery.unified.UnifiedWebListener
import com.dranotix.purchase.entity.UALPageView
import com.dranotix.purchase.entity.UALUserAction

internal interface CheckoutWebListener : UnifiedWebListener {
    var onPageViewed: ((ualPageView: UALPageView) -> Unit)?
    var onActionPerformed: ((ualAction: UALUserAction) -> Unit)?
    var onCartAdded: ((cart: Cart, product: List<Product>, addToCartExtras: Map<String, String?>?) -> Unit)?

    var onTransactionComplete: ((transaction: Transaction, product: List<Product>, extras: Map<String, String?>?, jsonString: String) -> Unit)?
    var onICCPTransactionComplete: ((purchaseDetails: String) -> Unit)?
    fun didICCPTransaction(json: String)
}
