/*
 * Declares the calls that the bridge forwards. The analytics maps arrive already flattened to
 * dotted keys with their nulls removed, and the sign-in calls pass the page's JSON on untouched.
 */
package com.dranotix.mobile.discovery.unified

import com.dranotix.mobile.discovery.data.cart.Cart
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction

/** What UnifiedJsInterface passes on from the web pages' analytics and sign-in bridge. */
interface UnifiedWebListener {
    fun didViewPage(pageView: Map<String, String>)
    fun didPerformActionWith(action: Map<String, String>)
    fun didAddToCart(cart: Cart, products: List<Product>, customAttributes: Map<String, String>)
    /**
     * json is the unparsed payload, for receivers that need fields the typed values leave out.
     */
    fun didTransaction(transaction: Transaction, products: List<Product>, customAttributes: Map<String, String>, json: String)
    fun onShowSignIn()
    fun onShowSignIn(json: String)
    fun onUpdateLogin()
    fun onLoginStatusRequested()
    fun onInitMFA(json: String)
}

/** A web view that carries the unified JavaScript bridge. */
interface UnifiedWebView
