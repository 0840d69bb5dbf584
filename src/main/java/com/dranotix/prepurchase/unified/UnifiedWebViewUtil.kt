/*
 * Builds JavaScript call strings that report login and MFA results back to a page and runs them in
 * the given WebView. Each builder runs the script directly when already on the main thread and
 * otherwise posts it to the WebView. Each returns the script text whether or not a WebView was
 * given.
 */
package com.dranotix.prepurchase.unified

import android.os.Looper
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.JvmStatic

object UnifiedWebViewUtil {
    @JvmStatic
    fun appviewLoginStatusUpdated(webView: WebView?, loggedIn: Boolean): String {
        // Example: loggedIn true yields appviewLoginStatusUpdated(true).
        val loginUpdate = "appviewLoginStatusUpdated($loggedIn)"
        webView?.let {
            if (Looper.myLooper() == Looper.getMainLooper())
                callJsMethod(it, loginUpdate)
            else
                it.post { callJsMethod(it, loginUpdate) }
        }
        return loginUpdate
    }

    @JvmStatic
    fun appviewMfaCompletedSuccess(webView: WebView?, dvt: String): String {
        // dvt is inserted into the JSON literal verbatim, so dvt abc gives
        // appviewInitMFACompleted({"success": true, "dvt": "abc"}).
        val mfaUpdate = "appviewInitMFACompleted({\"success\": true, \"dvt\": \"$dvt\"})"
        webView?.let {
            if (Looper.myLooper() == Looper.getMainLooper())
                callJsMethod(it, mfaUpdate)
            else
                it.post { callJsMethod(it, mfaUpdate) }
        }
        return mfaUpdate
    }

    @JvmStatic
    fun appviewMfaCompletedFailure(webView: WebView?, errorString: String): String {
        // errorString is spliced in after success as raw object members, so it must already be one
        // or more key-value pairs such as "error": "x".
        val mfaUpdate = "appviewInitMFACompleted({\"success\": false,  $errorString})"
        webView?.let {
            if (Looper.myLooper() == Looper.getMainLooper())
                callJsMethod(it, mfaUpdate)
            else
                it.post { callJsMethod(it, mfaUpdate) }
        }
        return mfaUpdate
    }

    @JvmStatic
    fun getMfaParams(mfaString: String): Map<String, Any> {
        val gson = Gson()
        val mapType = object : TypeToken<Map<String, Any>>() {}.type
        // Gson's untyped map returns JSON numbers as Double.
        return gson.fromJson(mfaString, mapType)
    }

    private fun callJsMethod(webView: WebView, method: String) {
        // Passing a null callback discards the script's result.
        webView.evaluateJavascript(method, null)
    }
}
