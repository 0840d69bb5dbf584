/*
 * Forwards each call from page JavaScript to the current listener and does nothing while the
 * listener is null. Cart and transaction JSON is read twice: Gson parses it into private classes
 * to build the typed values, and it is also flattened so the whole payload reaches the listener as
 * custom attributes. Missing amounts and quantities become 0, and a payload without a cart or
 * transaction object is dropped with no callback.
 */
package com.dranotix.mobile.discovery.unified

import android.webkit.JavascriptInterface
import com.dranotix.mobile.discovery.data.cart.Cart
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction
import com.github.wnameless.json.flattener.JsonFlattener
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The web pages' analytics and sign-in bridge: page views and actions arrive as JSON and reach the
 * listener flattened to "a.b.c" keys; carts and transactions are parsed.
 */
open class UnifiedJsInterface(private var unifiedWebListener: UnifiedWebListener?) {

    /**
     * Swaps or clears the listener after construction; passing null silences every callback.
     */
    fun setListener(listener: UnifiedWebListener?) {
        unifiedWebListener = listener
    }

    @JavascriptInterface
    open fun appviewLogPageView(json: String) {
        unifiedWebListener?.didViewPage(flatten(json))
    }

    @JavascriptInterface
    open fun appviewLogAction(json: String) {
        unifiedWebListener?.didPerformActionWith(flatten(json))
    }

    @JavascriptInterface
    open fun appviewAddToCartEvent(json: String) {
        // JSON without a "cart" object returns early, and malformed JSON makes Gson throw.
        val cart = Gson().fromJson(json, CartEvent::class.java)?.cart ?: return
        // Nothing is removed from the flattened map here, so the custom attributes still hold the
        // cart's own keys, such as "cart.total.basePrice".
        unifiedWebListener?.didAddToCart(
            Cart(cart.total?.totalAmount ?: .0, cart.total?.tax ?: .0, cart.total?.shipping ?: .0, cart.total?.currency),
            cart.products.orEmpty().map { it.toProduct() },
            flatten(json)
        )
    }

    @JavascriptInterface
    open fun appviewTransactionEvent(json: String) {
        // The same early return as for carts; transactionID stays null when the JSON has none.
        val transaction = Gson().fromJson(json, TransactionEvent::class.java)?.transaction ?: return
        val total = transaction.total
        // Unlike didAddToCart, this call also hands over the raw JSON string.
        unifiedWebListener?.didTransaction(
            Transaction(transaction.transactionID, total?.totalAmount ?: .0, total?.tax ?: .0, total?.shipping ?: .0, total?.currency),
            transaction.products.orEmpty().map { it.toProduct() },
            flatten(json),
            json
        )
    }

    @JavascriptInterface
    open fun appviewShowSignIn() {
        unifiedWebListener?.onShowSignIn()
    }

    /**
     * This overload passes the page's JSON on unchanged; the one above sends nothing.
     */
    @JavascriptInterface
    open fun appviewShowSignIn(json: String) {
        unifiedWebListener?.onShowSignIn(json)
    }

    @JavascriptInterface
    open fun appviewUpdateLogin() {
        unifiedWebListener?.onUpdateLogin()
    }

    @JavascriptInterface
    open fun appviewGetLoginStatus() {
        unifiedWebListener?.onLoginStatusRequested()
    }

    @JavascriptInterface
    open fun appviewInitMFA(json: String) {
        unifiedWebListener?.onInitMFA(json)
    }

    /**
     * JsonFlattener joins nested keys with dots and array indexes with brackets, so
     * {"cart":{"item":[{"quantity":2}]}} becomes "cart.item[0].quantity" mapped to "2". JSON nulls
     * are left out.
     */
    private fun flatten(json: String): Map<String, String> =
        JsonFlattener.flattenAsMap(json).entries.filter { it.value != null }.associate { it.key to it.value.toString() }

    private class CartEvent(val cart: WebCart?)
    private class WebCart(@SerializedName("item") val products: List<WebProduct>?, val total: WebTotal?)
    private class TransactionEvent(val transaction: WebTransaction?)
    private class WebTransaction(
        @SerializedName("item") val products: List<WebProduct>?,
        val total: WebTotal?,
        val transactionID: String?
    )
    /**
     * The JSON names differ from the foundation Total: {"basePrice": 50.0, "taxes": 4.5} gives
     * totalAmount 50.0 and tax 4.5, and the callers turn the missing shipping into 0.0.
     */
    private class WebTotal(
        @SerializedName("basePrice") val totalAmount: Double?,
        @SerializedName("taxes") val tax: Double?,
        val shipping: Double?,
        @SerializedName("currencyCode") val currency: String?
    )
    /**
     * A product with no price or quantity reports 0.0 and 0, and its attributes are always null on
     * this path. Its variant is read from productInfo.productVariant.
     */
    private class WebProduct(val productInfo: ProductInfo?, val price: Price?, val quantity: Int?, val category: Category?) {
        fun toProduct() = Product(
            productInfo?.productName, productInfo?.productID, productInfo?.productVariant,
            category?.primaryCategory, price?.basePrice ?: .0, quantity ?: 0, null
        )
    }
    private class ProductInfo(val productName: String?, val productID: String?, val productVariant: String?)
    private class Price(val basePrice: Double?)
    private class Category(val primaryCategory: String?)
}
