/*
 * Bridges events from the ticket web page to host code: each listener method writes a Timber log
 * line and then calls an optional lambda property that the host assigns. An unset lambda means the
 * event is only logged. Page-view and user-action maps are first converted into UAL entities by
 * the two injected mappers before being forwarded. Some events share a lambda, and the
 * JSON-carrying events pass their string on without parsing it.
 */
package com.dranotix.purchase.internal.ui.ticket.javascriptinterface

import android.webkit.JavascriptInterface
import com.dranotix.mobile.discovery.data.cart.Cart
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction
import com.dranotix.purchase.entity.UALPageView
import com.dranotix.purchase.entity.UALUserAction
import com.dranotix.purchase.internal.ui.checkout.mapper.UALPageViewMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.UALUserActionMapper
import timber.log.Timber

internal class TicketWebViewListenerImpl(
    private val ualPageViewMapper: UALPageViewMapper,
    private val ualUserActionMapper: UALUserActionMapper
) : TicketWebViewListener {

    /**
     * Each of these lambda properties is null until the host assigns it, and calls through them
     * use ?.invoke, so a missing handler is silently skipped.
     */
    var onViewList: (() -> Unit)? = null
    override fun didViewList() {
        Timber.i("TicketWebViewListener.didViewList")
        onViewList?.invoke()
    }

    var onViewMap: (() -> Unit)? = null
    override fun didViewMap() {
        Timber.i("TicketWebViewListener.didViewMap")
        onViewMap?.invoke()
    }

    var onViewOfferCard: (() -> Unit)? = null
    override fun didViewOfferCard() {
        Timber.i("TicketWebViewListener.didViewOfferCard")
        onViewOfferCard?.invoke()
    }

    // Stopping the offer card returns to the list view
    @JavascriptInterface
    override fun didStopOfferCard() {
        Timber.i("TicketWebViewListener.didStopOfferCard")
        onViewList?.invoke()
    }

    /**
     * The property and the method share the name didViewQueueIt, so inside the method the name
     * refers to the lambda property.
     */
    override var didViewQueueIt: ((String) -> Unit)? = null
    override fun didViewQueueIt(json: String) {
        Timber.i("TicketWebViewListener.didViewQueueIt")
        didViewQueueIt?.invoke(json)
    }

    var onError: ((String) -> Unit)? = null
    @JavascriptInterface
    override fun didPresentError(error: String?) {
        Timber.i("TicketWebViewListener.didPresentError")
        // A null error from the page becomes an empty string, so onError never receives null.
        onError?.invoke(error ?: "")
    }

    var onStopAnimation: (() -> Unit)? = null
    /**
     * Together with startAnimating, this lets the page drive a host loading indicator through
     * onStopAnimation and onStartAnimation.
     */
    @JavascriptInterface
    override fun stopAnimating() {
        Timber.i("TicketWebViewListener.stopAnimating")
        onStopAnimation?.invoke()
    }

    var onStartAnimation: (() -> Unit)? = null
    @JavascriptInterface
    override fun startAnimating() {
        Timber.i("TicketWebViewListener.startAnimating")
        onStartAnimation?.invoke()
    }

    override var onLoginStatusRequestedCallback: (() -> Unit)? = null
    override fun onLoginStatusRequested() {
        Timber.i("TicketWebViewListener.onLoginStatusRequested")
        onLoginStatusRequestedCallback?.invoke()
    }

    var onShowSignInCallback: (() -> Unit)? = null
    override fun onShowSignIn() {
        Timber.i("TicketWebViewListener.onShowSignIn")
        onShowSignInCallback?.invoke()
    }

    var onUpdateLoginCallback: (() -> Unit)? = null
    override fun onUpdateLogin() {
        Timber.i("TicketWebViewListener.onUpdateLogin")
        onUpdateLoginCallback?.invoke()
    }

    override var onInitMFACallback: ((String) -> Unit)? = null
    override fun onInitMFA(json: String) {
        Timber.i("TicketWebViewListener.onInitMFA")
        onInitMFACallback?.invoke(json)
    }

    override var onShowSignInWithJsonCallback: ((String) -> Unit)? = null
    /**
     * This overload carries a JSON payload and uses its own lambda, separate from
     * onShowSignInCallback, which the no-argument onShowSignIn calls.
     */
    override fun onShowSignIn(json: String) {
        Timber.i("TicketWebViewListener.onShowSignIn(json)")
        onShowSignInWithJsonCallback?.invoke(json)
    }

    override var onPageViewed: ((UALPageView) -> Unit)? = null
    override fun didViewPage(pageView: Map<String, String>) {
        Timber.i("TicketWebViewListener: didViewPage called")
        // The map is converted even when onPageViewed is null, so the mapper runs on every page
        // view.
        val map: UALPageView = ualPageViewMapper.fromMap(pageView)
        onPageViewed?.invoke(map)
    }

    override var onActionPerformed: ((UALUserAction) -> Unit)? = null
    override fun didPerformActionWith(action: Map<String, String>) {
        Timber.i("TicketWebViewListener: didPerformActionWith called")
        // As with page views, mapping happens before the null check on onActionPerformed.
        val userAction: UALUserAction = ualUserActionMapper.fromMap(action)
        onActionPerformed?.invoke(userAction)
    }

    override fun didAddToCart(cart: Cart, products: List<Product>, customAttributes: Map<String, String>) {
        Timber.i("TicketWebViewListener.didAddToCart")
    }

    override fun didTransaction(
        transaction: Transaction,
        products: List<Product>,
        customAttributes: Map<String, String>,
        json: String
    ) {
        Timber.i("TicketWebViewListener.didTransaction")
    }
}
