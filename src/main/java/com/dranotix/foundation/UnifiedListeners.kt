/*
 * Declares the callbacks through which web-page analytics and sign-in requests reach the app, and
 * joins them in UnifiedWebListener so one object can receive both. The products and custom
 * attributes have the shapes that UalUtils.cleanProductsList and its clean functions return.
 */
package com.dranotix.foundation

import com.dranotix.foundation.entity.cart.Cart
import com.dranotix.foundation.entity.transaction.Product
import com.dranotix.foundation.entity.transaction.Transaction

/** Analytics the web pages report through their JavaScript bridge (unified analytics layer). */
interface UnifiedAnalyticsListener {
    fun didViewPage(pageView: Map<String, String>)
    fun didPerformActionWith(action: Map<String, String>)
    fun didTransaction(transaction: Transaction, products: List<Product>, customAttributes: Map<String, String>)
    fun didAddToCart(cart: Cart, products: List<Product>, customAttributes: Map<String, String>)
}

/** Sign-in requests of the web pages (fan cookies). */
interface UnifiedFanCookiesListener {
    /**
     * Two overloads of the sign-in request: one carries the page's JSON and the other carries
     * nothing.
     */
    fun onShowSignIn(json: String)
    fun onShowSignIn()
    fun onUpdateLogin()
    fun onLoginStatusRequested()
    fun onInitMFA(json: String)
}

/** Both bridges of a web page. */
interface UnifiedWebListener : UnifiedAnalyticsListener, UnifiedFanCookiesListener
