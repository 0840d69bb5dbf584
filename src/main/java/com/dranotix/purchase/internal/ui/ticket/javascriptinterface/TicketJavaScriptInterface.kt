/*
 * TicketWebViewListener is the contract handed to UnifiedJsInterface. TicketJavaScriptInterface
 * exposes @JavascriptInterface methods that the page calls by name. Each such method only forwards
 * to one nullable function property set by the owner. A call that arrives before its property is
 * assigned is dropped silently, and reassigning a property redirects later calls.
 */
package com.dranotix.purchase.internal.ui.ticket.javascriptinterface

import android.webkit.JavascriptInterface
import com.dranotix.mobile.discovery.unified.UnifiedJsInterface
import com.dranotix.mobile.discovery.unified.UnifiedWebListener
import com.dranotix.purchase.entity.UALPageView
import com.dranotix.purchase.entity.UALUserAction

/** What the ticket selection page reports through its bridge. */
internal interface TicketWebViewListener : UnifiedWebListener {
    /**
     * Implementers keep their own values here; the bridge class below declares separate properties
     * with the same names.
     */
    var didViewQueueIt: ((String) -> Unit)?
    var onLoginStatusRequestedCallback: (() -> Unit)?
    var onInitMFACallback: ((String) -> Unit)?
    var onShowSignInWithJsonCallback: ((String) -> Unit)?
    var onPageViewed: ((UALPageView) -> Unit)?
    var onActionPerformed: ((UALUserAction) -> Unit)?

    fun didViewList()
    fun didViewMap()
    fun didViewOfferCard()
    fun didStopOfferCard()
    fun didViewQueueIt(json: String)
    fun didPresentError(error: String?)
    fun stopAnimating()
    fun startAnimating()
}

/**
 * The ticket selection page's JavaScript bridge ("android"): the page's calls reach the view
 * model through these callbacks.
 */
internal class TicketJavaScriptInterface(val ticketWebViewListener: TicketWebViewListener) :
    UnifiedJsInterface(ticketWebViewListener) {

    /**
     * The bridge's methods invoke only these properties, never the same-named ones on
     * ticketWebViewListener.
     */
    var onStartAnimation: (() -> Unit)? = null
    var onStopAnimation: (() -> Unit)? = null
    var onViewList: (() -> Unit)? = null
    var onViewMap: (() -> Unit)? = null
    var onViewOfferCard: (() -> Unit)? = null
    var onError: ((String) -> Unit)? = null
    var onShowSignInCallback: (() -> Unit)? = null
    var onUpdateLoginCallback: (() -> Unit)? = null
    var didViewQueueIt: ((String) -> Unit)? = null
    var onSignOut: (() -> Unit)? = null
    var enableCalendar: (() -> Unit)? = null
    var appSpaLoaded: ((String) -> Unit)? = null
    var onInitMFACallback: ((String) -> Unit)? = null

    /**
     * WebView calls these methods on a background thread of its own, so a callback that changes
     * views must move to the main thread itself.
     */
    @JavascriptInterface
    fun startAnimating() {
        onStartAnimation?.invoke()
    }

    @JavascriptInterface
    fun stopAnimating() {
        onStopAnimation?.invoke()
    }

    @JavascriptInterface
    fun didViewList() {
        onViewList?.invoke()
    }

    @JavascriptInterface
    fun didViewMap() {
        onViewMap?.invoke()
    }

    @JavascriptInterface
    fun didViewOfferCard() {
        onViewOfferCard?.invoke()
    }

    @JavascriptInterface
    fun didPresentError(error: String?) {
        // A null error from the page reaches onError as an empty string.
        onError?.invoke(error ?: "")
    }

    /**
     * Overriding UnifiedJsInterface's method sends the page's sign-in request to this callback.
     */
    @JavascriptInterface
    override fun appviewShowSignIn() {
        onShowSignInCallback?.invoke()
    }

    @JavascriptInterface
    override fun appviewUpdateLogin() {
        onUpdateLoginCallback?.invoke()
    }

    @JavascriptInterface
    fun didViewQueueIt(json: String) {
        didViewQueueIt?.invoke(json)
    }

    @JavascriptInterface
    fun appviewSignOut() {
        onSignOut?.invoke()
    }

    @JavascriptInterface
    fun enableCalendar() {
        enableCalendar?.invoke()
    }

    /**
     * The JSON text is forwarded unparsed.
     */
    @JavascriptInterface
    fun appSpaLoaded(json: String) {
        appSpaLoaded?.invoke(json)
    }

    @JavascriptInterface
    override fun appviewInitMFA(json: String) {
        onInitMFACallback?.invoke(json)
    }
}
