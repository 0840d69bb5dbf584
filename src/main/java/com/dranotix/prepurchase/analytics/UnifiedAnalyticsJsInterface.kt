/*
 * Receives analytics payloads as JSON strings from web content and forwards them to a
 * UnifiedAnalyticsListener. Page views go through the injected mapper and UalUtils.cleanMap.
 * Actions are flattened into a single-level map first. Transaction and add-to-cart payloads are
 * read twice: Gson builds typed events for the products, and a flattened map supplies keys for
 * cleanup. The listener sits in a mutable nullable field, so anything that arrives while it is
 * null is dropped.
 */
package com.dranotix.prepurchase.analytics

import android.webkit.JavascriptInterface

import com.github.wnameless.json.flattener.JsonFlattener
import com.google.gson.Gson
import com.dranotix.foundation.UalUtils
import com.dranotix.foundation.UnifiedAnalyticsListener
import com.dranotix.foundation.entity.cart.AddToCartEvent
import com.dranotix.foundation.entity.transaction.Product
import com.dranotix.foundation.entity.transaction.TransactionEvent
import com.dranotix.prepurchase.internal.mapper.UALPageViewMapper

import org.json.JSONException

import timber.log.Timber

open class UnifiedAnalyticsJsInterface(
    listener: UnifiedAnalyticsListener,
    private val mapper: UALPageViewMapper
) : IUnifiedAnalyticsJsInterface {

    /**
     * Nullable so that setListener can detach the receiver. Every callback reaches it through a
     * safe call, so each one does nothing while this is null.
     */
    private var listener: UnifiedAnalyticsListener? = null

    init {
        this.listener = listener
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    override fun appviewLogPageView(json: String) {
        Timber.i("UnifiedAnalyticsJsInterface.appviewLogPageView")
        val viewPageInfo = mapper.jsonStringToMap(json)
        val cleanedPageInfo = UalUtils.cleanMap(viewPageInfo)
        listener?.didViewPage(cleanedPageInfo)
    }

    @JavascriptInterface
    override fun appviewLogAction(json: String) {
        Timber.i("UnifiedAnalyticsJsInterface.appviewLogAction")
        // JsonFlattener turns nested JSON into dotted keys, so {"a":{"b":1}} becomes a.b -> 1,
        // before UalUtils.cleanAction processes the map.
        val flatten = JsonFlattener.flattenAsMap(json)
        listener?.didPerformActionWith(UalUtils.cleanAction(flatten))
    }

    override fun appviewTmPromotedClick(json: String) {
        Timber.i("International Requesting Native Location Selector")
    }

    @JavascriptInterface
    override fun appviewTransactionEvent(json: String) {
        Timber.i("UnifiedAnalyticsJsInterface.appviewTransactionEvent")
        val transactionEvent =
            Gson().fromJson(json, TransactionEvent::class.java)

        // When getTransaction returns null, nothing is reported. Otherwise its result is the first
        // listener argument, and it is sent alongside products cleaned against the flattened keys.
        UalUtils.getTransaction(transactionEvent)?.let {
            val products = transactionEvent.transaction?.products
            val flatten = JsonFlattener.flattenAsMap(json)
            val cleanedProducts: List<Product> = UalUtils.cleanProductsList(products, flatten)
            val transactionMap = UalUtils.cleanTransaction(flatten)
            listener?.didTransaction(it, cleanedProducts, transactionMap)
        }
    }

    @JavascriptInterface
    override fun appviewAddToCartEvent(json: String) {
        Timber.i("UnifiedAnalyticsJsInterface.appviewAddToCartEvent")
        val addToCartEvent =
            Gson().fromJson(json, AddToCartEvent::class.java)

        // Follows the transaction path: a null result from getCart drops the event.
        UalUtils.getCart(addToCartEvent)?.let {
            val products = addToCartEvent.cart?.products
            val flatten = JsonFlattener.flattenAsMap(json)
            val cleanedProducts: List<Product> = UalUtils.cleanProductsList(products, flatten)
            val cartMap = UalUtils.cleanAddToCart(flatten)
            listener?.didAddToCart(it, cleanedProducts, cartMap)
        }
    }

    /**
     * Logs a request for the native location selector.
     */
    override fun displayNativeLocationSelector() {
        Timber.i("International Requesting Native Location Selector")
    }

    /**
     * Replaces the listener given at construction, or clears it when passed null.
     */
    fun setListener(listener: UnifiedAnalyticsListener?) {
        this.listener = listener
    }
}
