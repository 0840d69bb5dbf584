/*
 * Receives checkout callbacks from the web page and routes each one to an optional lambda property
 * that the owner sets. Login, sign-in and MFA hooks only write a log line. Cart and transaction
 * data pass through unchanged. Page-view and user-action maps are first turned into typed objects
 * by the two injected mappers. If a lambda is still null when its event arrives, the event is
 * dropped without error.
 */
package com.dranotix.purchase.internal.ui.checkout.javascriptinterface

import com.dranotix.mobile.discovery.data.cart.Cart
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction
import com.dranotix.purchase.entity.UALPageView
import com.dranotix.purchase.entity.UALUserAction
import com.dranotix.purchase.internal.ui.checkout.mapper.UALPageViewMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.UALUserActionMapper
import timber.log.Timber

internal class CheckoutWebListenerImpl(
        private val ualPageViewMapper: UALPageViewMapper,
        private val ualUserActionMapper: UALUserActionMapper
) : CheckoutWebListener {

    /**
     * Carries the transaction, its products, the custom attribute map and the raw JSON. The
     * attribute map is nullable in the lambda's type, although this class always passes a non-null
     * map.
     */
    override var onTransactionComplete: ((Transaction, List<Product>, Map<String, String?>?, String) -> Unit)? = null
    override var onICCPTransactionComplete: ((String) -> Unit)? = null
    override var onCartAdded: ((Cart, List<Product>, Map<String, String?>?) -> Unit)? = null
    override var onPageViewed: ((UALPageView) -> Unit)? = null
    override var onActionPerformed: ((UALUserAction) -> Unit)? = null

    /**
     * These login-related overrides touch no state and invoke no callback, so the page gets no
     * reply from them.
     */
    override fun onUpdateLogin() {
        Timber.i("CheckoutWebListenerImpl.onUpdateLogin")
    }

    override fun onLoginStatusRequested() {
        Timber.i("CheckoutWebListenerImpl.onLoginStatusRequested")
    }

    override fun onShowSignIn() {
        Timber.i("CheckoutWebListenerImpl.onShowSignIn")
    }

    override fun onShowSignIn(json: String) {
        Timber.i("CheckoutWebListenerImpl.onShowSignIn")
    }

    override fun onInitMFA(json: String) {
        Timber.i("CheckoutWebListenerImpl.onInitMFA")
    }

    /**
     * A Map<String, String> can be passed where the lambda expects Map<String, String?>? because
     * Kotlin's Map is covariant in its value type.
     */
    override fun didAddToCart(cart: Cart, products: List<Product>, customAttributes: Map<String, String>) {
        onCartAdded?.invoke(cart, products, customAttributes)
    }

    override fun didTransaction(transaction: Transaction, products: List<Product>, customAttributes: Map<String, String>, json: String) {
        onTransactionComplete?.invoke(transaction, products, customAttributes, json)
    }

    override fun didICCPTransaction(json: String) {
        onICCPTransactionComplete?.invoke(json)
    }

    /**
     * The mapper runs even when onPageViewed is null, so a map that fails to convert still fails
     * here with no listener set.
     */
    override fun didViewPage(pageView: Map<String, String>) {
        Timber.i("CheckoutWebListenerImpl.didViewPage")
        val ualPageView = ualPageViewMapper.fromMap(pageView)
        onPageViewed?.invoke(ualPageView)
    }

    /**
     * This follows the same pattern as didViewPage: log, convert with ualUserActionMapper, then
     * invoke onActionPerformed if it is set.
     */
    override fun didPerformActionWith(action: Map<String, String>) {
        Timber.i("CheckoutWebListenerImpl.didPerformActionWith")
        val ualUserAction = ualUserActionMapper.fromMap(action)
        onActionPerformed?.invoke(ualUserAction)
    }

}
