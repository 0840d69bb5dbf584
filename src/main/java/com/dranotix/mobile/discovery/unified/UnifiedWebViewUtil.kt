/*
 * Sends login and MFA results to the page as JavaScript calls in a WebView, and returns each call
 * string even when webView is null. Each appview method builds its call text, then runs it through
 * callJsMethod, either directly on the main looper or through webView.post from other threads.
 * getMfaParams separately parses MFA JSON into a map.
 */
package com.dranotix.mobile.discovery.unified

import android.os.Looper
import android.webkit.WebView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object UnifiedWebViewUtil {

    @JvmStatic
    fun appviewLoginStatusUpdated(webView: WebView?, loggedIn: Boolean): String? {
        val method = "appviewLoginStatusUpdated($loggedIn)"
        webView?.let {
            // WebView must be driven from the UI thread, so callers on other threads queue the
            // call with post.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callJsMethod(webView, method)
            } else {
                webView.post {
                    callJsMethod(webView, method)
                }
            }
        }
        return method
    }

    @JvmStatic
    fun appviewMfaCompletedSuccess(webView: WebView?, dvt: String): String? {
        val method = "appviewInitMFACompleted({\"success\": true, \"dvt\": \"$dvt\"})"
        webView?.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callJsMethod(webView, method)
            } else {
                webView.post {
                    callJsMethod(webView, method)
                }
            }
        }
        return method
    }

    @JvmStatic
    fun appviewMfaCompletedFailure(webView: WebView?, errorString: String): String? {
        // errorString goes in unquoted after the success member, so it must already be JSON member
        // text.
        val method = "appviewInitMFACompleted({\"success\": false,  $errorString})"
        webView?.let {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callJsMethod(webView, method)
            } else {
                webView.post {
                    callJsMethod(webView, method)
                }
            }
        }
        return method
    }

    @JvmStatic
    fun getMfaParams(mfaString: String): Map<String, Any> {
        val gson = Gson()
        val mapType = object: TypeToken<Map<String, Any>>() {}.type
        // Gson reads JSON numbers in an Any-typed map as Double, so 3 comes back as 3.0.
        return gson.fromJson(mfaString, mapType)
    }

    private fun callJsMethod(webView: WebView, method: String) {
        webView.evaluateJavascript(method, null)
    }
}
