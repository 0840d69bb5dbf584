/*
 * Combines the analytics and fan-cookie JavaScript bridges behind one object, so a WebView can
 * register a single interface. Each @JavascriptInterface method forwards its call unchanged to the
 * matching delegate. The public constructor builds both delegates around the same listener, and
 * the analytics delegate also receives the page-view mapper. setListener keeps all three listener
 * references in step.
 */
package com.dranotix.prepurchase.unified

import android.webkit.JavascriptInterface
import com.dranotix.foundation.UnifiedWebListener
import com.dranotix.prepurchase.analytics.IUnifiedAnalyticsJsInterface
import com.dranotix.prepurchase.analytics.UnifiedAnalyticsJsInterface
import com.dranotix.prepurchase.internal.mapper.UALPageViewMapper
import com.dranotix.prepurchase.login.IUnifiedFanCookiesJsInterface
import com.dranotix.prepurchase.login.UnifiedFanCookiesJsInterface

// Bubbling up all interface callbacks up to webview client
open class UnifiedJsInterface private constructor(
    private var listener: UnifiedWebListener?,
    private val ualJsInterface: UnifiedAnalyticsJsInterface,
    private val ufcJsInterface: UnifiedFanCookiesJsInterface
) :
    IUnifiedAnalyticsJsInterface,
    IUnifiedFanCookiesJsInterface {

    /**
     * The primary constructor is private, so this is the only way outside code can build the
     * bridge. The one UnifiedWebListener is passed into both delegates, acting as both the
     * analytics listener and the fan-cookie listener.
     */
    constructor(
        listener: UnifiedWebListener,
        mapper: UALPageViewMapper
    ) : this(
        listener,
        UnifiedAnalyticsJsInterface(listener, mapper),
        UnifiedFanCookiesJsInterface(listener)
    )

    /**
     * Replaces the listener on both delegates as well as here; updating only this field would
     * leave the delegates calling the old listener. Passing null detaches all three.
     */
    fun setListener(listener: UnifiedWebListener?) {
        ualJsInterface.setListener(listener)
        ufcJsInterface.setListener(listener)
        this.listener = listener
    }

    /**
     * Calls are routed by kind: location, cart, logging, promotion and transaction calls go to the
     * analytics delegate, while login, sign-in and MFA calls go to the fan-cookie delegate.
     */
    @JavascriptInterface
    override fun displayNativeLocationSelector() {
        ualJsInterface.displayNativeLocationSelector()
    }

    @JavascriptInterface
    override fun appviewAddToCartEvent(json: String) {
        ualJsInterface.appviewAddToCartEvent(json)
    }

    @JavascriptInterface
    override fun appviewGetLoginStatus() {
        ufcJsInterface.appviewGetLoginStatus()
    }

    @JavascriptInterface
    override fun appviewInitMFA(json: String) {
        ufcJsInterface.appviewInitMFA(json)
    }

    @JavascriptInterface
    override fun appviewLogAction(json: String) {
        ualJsInterface.appviewLogAction(json)
    }

    @JavascriptInterface
    override fun appviewLogPageView(json: String) {
        ualJsInterface.appviewLogPageView(json)
    }

    @JavascriptInterface
    override fun appviewShowSignIn() {
        ufcJsInterface.appviewShowSignIn()
    }

    @JavascriptInterface
    override fun appviewShowSignIn(json: String) {
        ufcJsInterface.appviewShowSignIn(json)
    }

    @JavascriptInterface
    override fun appviewTmPromotedClick(json: String) {
        ualJsInterface.appviewTmPromotedClick(json)
    }

    @JavascriptInterface
    override fun appviewTransactionEvent(json: String) {
        ualJsInterface.appviewTransactionEvent(json)
    }

    @JavascriptInterface
    override fun appviewUpdateLogin() {
        ufcJsInterface.appviewUpdateLogin()
    }
}
