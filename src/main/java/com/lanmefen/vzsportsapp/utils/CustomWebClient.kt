package com.lanmefen.vzsportsapp.utils

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebClient(
    val pageFinished: (WebView?, String?) -> Unit,
    val pageStarted: (WebView?, String?, Bitmap?) -> Unit,
    val handleDeeplink: (Uri) -> Unit = {}
) : WebViewClient() {
    @Deprecated("")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Any URL that is not an intent is loaded in this same WebView, and true stops the default
        // handling from loading it again.
        var returnBool = true
        if (url?.startsWith("intent") == true) {
            returnBool = handleIntent(view, url)
        } else {
            url?.let {
                view?.loadUrl(it)
            }

        }
        return returnBool
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished.invoke(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageStarted.invoke(view, url, favicon)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        with(request?.url) {
            // intent links leave the WebView through the intent they name and mailto links through an
            // ACTION_VIEW activity, while emkit schemes, matched without regard to case, go to the
            // deeplink callback.
            if (this?.scheme == "intent" || this?.scheme == "mailto") {
                return handleIntent(view, this.toString())
            } else if (this?.scheme?.startsWith("emkit", true) == true) {
                this?.let {
                    handleDeeplink(it)
                }
            } else {
                request?.url?.let {
                    view?.loadUrl(it.toString())
                }
            }

            // True is returned on every path, so the WebView never loads a URL by itself; even a
            // null request is consumed.
            return true
        }
    }

    // The result is true whenever a WebView is given, even if startActivity throws, so a missing
    // handler app fails silently.
    private fun handleIntent(webView: WebView?, uri: String): Boolean {
        var result = false
        webView?.let {
            try {
                // An intent: link becomes the intent it names (any other link an ACTION_VIEW of it); as a
                // browser does, only activities open to browsers can take it, never a named component.
                webView.context.startActivity(
                    Intent.parseUri(uri, Intent.URI_INTENT_SCHEME).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    }
                )
            } catch (_: Exception) {
            }
            result = true
        }
        return result
    }
}
