/*
 * Receives calls from the checkout page's JavaScript and routes them two ways. Simple UI events
 * (timer, spinner, errors, titles, navigation) go to nullable callbacks that the host assigns.
 * Analytics and purchase events are parsed here and pushed to the CheckoutWebListener. Page views
 * and actions are flattened with JsonFlattener and cleaned by UalUtils. Cart and transaction
 * events are read with Gson and passed on only when UalUtils extracts a cart or transaction.
 * WebView calls these methods on a background thread, so the callbacks and listener run off the
 * main thread.
 */
package com.dranotix.purchase.internal.ui.checkout.javascriptinterface

import android.webkit.JavascriptInterface
import com.github.wnameless.json.flattener.JsonFlattener
import com.google.gson.Gson
import com.dranotix.foundation.UalUtils
import com.dranotix.foundation.entity.cart.AddToCartEvent
import com.dranotix.foundation.entity.transaction.TransactionEvent
import com.dranotix.purchase.toDiscoveryCart
import com.dranotix.purchase.toDiscoveryProductList
import com.dranotix.purchase.toDiscoveryTransaction
import timber.log.Timber

internal class CheckoutJavaScriptInterfaceImpl(override val checkoutWebListener: CheckoutWebListener)
    : CheckoutJavaScriptInterface(checkoutWebListener) {

    /**
     * Null until the host assigns it; while null, the matching bridge call is logged at most and
     * otherwise dropped.
     */
    override var onShowError: ((error: String) -> Unit)? = null
    override var onCartTimerUpdated: ((time: String) -> Unit)? = null
    override var onStartAnimation: (() -> Unit)? = null
    override var onStopAnimation: (() -> Unit)? = null
    override var onOrderCompleted: ((json: String) -> Unit)? = null
    override var appviewSetTitle: ((title: String) -> Unit)? = null
    override var appViewOpenUrl: ((openUrl: String) -> Unit)? = null
    override var onAppviewGoToMyEvents: ((json: String) -> Unit)? = null
    override var onViewUpsell: (() -> Unit)? = null
    override var onViewBilling: (() -> Unit)? = null
    override var onViewShipping: (() -> Unit)? = null

    @JavascriptInterface
    override fun appviewLogPageView(json: String) {
        Timber.i("CheckoutJavaScriptInterfaceImpl.appviewLogPageView")
        // Turns nested JSON into one level with dotted keys, so {"page":{"name":"x"}} becomes
        // "page.name" -> "x", before UalUtils filters the map.
        val flattenMap = JsonFlattener.flattenAsMap(json)

        val ualMap = UalUtils.cleanMap(flattenMap)

        checkoutWebListener.didViewPage(ualMap)
    }

    @JavascriptInterface
    override fun appviewLogAction(json: String) {
        Timber.i("CheckoutJavaScriptInterfaceImpl.appviewLogAction")

        val flattenMap = JsonFlattener.flattenAsMap(json)

        checkoutWebListener.didPerformActionWith(UalUtils.cleanAction(flattenMap))
    }

    @JavascriptInterface
    override fun cartExpirationTimerDidUpdate(timeRemaining: String) {
        Timber.i("CheckoutJavaScriptInterfaceImpl.cartExpirationTimerDidUpdate -> $timeRemaining")
        // The remaining time is passed on as the page's raw string, unparsed.
        onCartTimerUpdated?.invoke(timeRemaining)
    }

    @JavascriptInterface
    override fun startAnimating() {
        Timber.i("CheckoutJavaScriptInterfaceImpl.startAnimating")
        onStartAnimation?.invoke()
    }

    @JavascriptInterface
    override fun stopAnimating() {
        Timber.i("CheckoutJavaScriptInterfaceImpl.stopAnimating")
        onStopAnimation?.invoke()
    }

    @JavascriptInterface
    override fun presentError(error: String) {
        Timber.i("CheckoutJavaScriptInterfaceImpl.presentError")
        onShowError?.invoke(error)
    }

    @JavascriptInterface
    override fun didCompleteOrder(json: String) {
        Timber.i("CheckoutJavaScriptInterfaceImpl.didCompleteOrder")
        onOrderCompleted?.invoke(json)
    }

    @JavascriptInterface
    override fun appviewSetTitle(json: String) {
        // The argument is still the page's JSON string; reading a title out of it is up to the
        // assigned callback.
        appviewSetTitle?.invoke(json)
    }

    @JavascriptInterface
    override fun appviewOpenURL(json: String) {
        appViewOpenUrl?.invoke(json)
    }

    @JavascriptInterface
    override fun viewUpsells() {
        onViewUpsell?.invoke()
    }

    @JavascriptInterface
    override fun viewBilling() {
        onViewBilling?.invoke()
    }

    @JavascriptInterface
    override fun viewShipping() {
        onViewShipping?.invoke()
    }

    @JavascriptInterface
    override fun appviewAddToCartEvent(json: String) {
        Timber.i("CheckoutJavaScriptInterfaceImpl.appviewAddToCartEvent")
        // Malformed JSON makes fromJson throw, and the exception leaves this bridge method with
        // nothing sent to the listener.
        val gson = Gson()
        val addToCartEvent = gson.fromJson(json, AddToCartEvent::class.java)

        // A null result means no usable cart, and the whole event is ignored.
        val cart = UalUtils.getCart(addToCartEvent)
        cart?.let {
            // The same JSON is also flattened so UalUtils can read product and action fields by
            // dotted key alongside the Gson objects.
            val flattenMap = JsonFlattener.flattenAsMap(json)

            val discoveryCart = it.toDiscoveryCart()
        // Products come from the parsed event and may be null; cleanProductsList receives them as
        // they are.
        val cleanedProducts = UalUtils.cleanProductsList(addToCartEvent.cart?.products, flattenMap)
        val discoveryProducts = cleanedProducts.toDiscoveryProductList()
        val cleanedAction = UalUtils.cleanAddToCart(flattenMap)

            checkoutWebListener.didAddToCart(discoveryCart, discoveryProducts, cleanedAction)
        }

    }

    @JavascriptInterface
    override fun appviewTransactionEvent(json: String) {
        // The complete transaction JSON is written to the log.
        Timber.i("CheckoutJavaScriptInterfaceImpl.appviewTransactionEvent json: $json")
        val gson = Gson()
        val transactionEvent = gson.fromJson(json, TransactionEvent::class.java)

        val transaction = UalUtils.getTransaction(transactionEvent)
        transaction?.let {
            val flattenMap = JsonFlattener.flattenAsMap(json)

            val discoveryTransaction = it.toDiscoveryTransaction()
            val cleanedProducts = UalUtils.cleanProductsList(transactionEvent.transaction?.products, flattenMap)
            val discoveryProducts = cleanedProducts.toDiscoveryProductList()
            val cleanedAction = UalUtils.cleanTransaction(flattenMap)

            // Unlike didAddToCart, the original JSON string is forwarded as well as the converted
            // objects.
            checkoutWebListener.didTransaction(discoveryTransaction, discoveryProducts, cleanedAction, json)
        }
    }

    @JavascriptInterface
    override fun appviewGoToMyEvents(json: String) {
        Timber.i("XXX-CheckoutJavaScriptInterfaceImpl appviewGoToMyEvents json: $json")
        onAppviewGoToMyEvents?.invoke(json)
    }

    @JavascriptInterface
    override fun onTicketPurchaseCompleted(purchaseDetails: String ) {
        Timber.i("CheckoutJavaScriptInterfaceImpl.onTicketPurchaseCompleted")
        // Goes straight to the listener with the raw details string, with no callback and no
        // parsing.
        checkoutWebListener.didICCPTransaction(purchaseDetails)
    }
}
