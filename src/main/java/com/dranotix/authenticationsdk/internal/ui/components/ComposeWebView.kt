package com.dranotix.authenticationsdk.internal.ui.components

import android.content.Context
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Composable component that uses the [AndroidView] composable to display an [android.webkit.WebView].
 */
@Composable
fun ComposeWebView(
    context: Context,
    url: String,
    clearCookies: Boolean = false,
    client: WebViewClient? = null
) {
    // Builds the view once for the factory; every setting here is fixed at creation, so later
    // changes to clearCookies or client are not applied.
    val settingUpWebView = {
        val webView = WebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        if (clearCookies) {
            // Cookie removal is asynchronous, so cache, history and form data are cleared in the
            // callback, after the cookies are gone. The tag holds the url to load until then.
            webView.tag = url
            CookieManager.getInstance().removeAllCookies {
                webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                webView.clearHistory()
                webView.clearCache(true)
                webView.clearFormData()
                // the client is only attached once cookies and cache are cleared
                client?.let { webViewClient ->
                    webView.webViewClient = webViewClient
                }
                val pendingUrl = webView.tag as String
                webView.tag = null
                webView.loadUrl(pendingUrl)
            }
        } else {
            // Without clearing, the client is attached immediately; a null client leaves the
            // default one in place.
            client?.let { webView.webViewClient = it }
        }
        webView
    }
    // The update lambda is remembered per url, so loadUrl is called again only when the url
    // changes, not on every recomposition.
    AndroidView(
        factory = { settingUpWebView() },
        update = remember(url) { { webView: WebView -> if (webView.tag != null) webView.tag = url else webView.loadUrl(url) } }
    )
}
