/*
 * Receives sign-in, login status and MFA calls from page JavaScript and forwards each one to the
 * current UnifiedFanCookiesListener. Methods marked @JavascriptInterface are exposed to script by
 * the WebView and are invoked on a WebView background thread, not the main thread.
 */
package com.dranotix.prepurchase.login

import android.webkit.JavascriptInterface
import com.dranotix.foundation.UnifiedFanCookiesListener

/**
 * [UnifiedFanCookiesJsInterface] is the listener that will be used by Unified Fan Cookies.
 */
class UnifiedFanCookiesJsInterface(listener: UnifiedFanCookiesListener) :
    IUnifiedFanCookiesJsInterface {

    /**
     * Nullable so that setListener(null) can detach the host; calls that arrive after that are
     * dropped.
     */
    private var listener: UnifiedFanCookiesListener? = listener

    @JavascriptInterface
    override fun appviewShowSignIn(json: String) {
        listener?.onShowSignIn(json)
    }

    @JavascriptInterface
    override fun appviewShowSignIn() {
        listener?.onShowSignIn()
    }

    @JavascriptInterface
    override fun appviewUpdateLogin() {
        listener?.onUpdateLogin()
    }

    @JavascriptInterface
    override fun appviewGetLoginStatus() {
        listener?.onLoginStatusRequested()
    }

    @JavascriptInterface
    override fun appviewInitMFA(json: String) {
        listener?.onInitMFA(json)
    }

    fun setListener(listener: UnifiedFanCookiesListener?) {
        this.listener = listener
    }
}
