/*
 * Routes the Discovery page's navigation and lifecycle events to the TMDiscoveryListener supplied
 * by the owning view. Each navigation request gets one of three outcomes: the listener takes it
 * over, the WebView loads it, or it is reported as an external URL. Page-start and history-update
 * events are sorted into home and non-home through DiscoveryUtils.isHomePath. A finished page ends
 * a country switch by clearing the view's history. Listener calls are null-safe, so events are
 * dropped while no listener is set.
 */
package com.dranotix.prepurchase

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dranotix.prepurchase.util.DiscoveryUtils
import com.dranotix.prepurchase.util.isFastlyDebug
import com.dranotix.prepurchase.util.isIdentity
import com.dranotix.prepurchase.util.isTMDesktop
import com.dranotix.prepurchase.util.isDetailPage
import timber.log.Timber

class TMDiscoveryWebViewClient : WebViewClient() {

    private var listener: TMDiscoveryListener? = null

    fun setListener(listener: TMDiscoveryListener?) {
        this.listener = listener
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val url = request?.url.toString()
        Timber.i("disco sdk: shouldOverrideUrlLoading url:" + url)
        return when (val uri = Uri.parse(url)) {
            else -> {
                // Each request first reports Uri.EMPTY to the listener before the real decision.
                listener?.shouldInterceptURL(Uri.EMPTY)
                // Handled paths, or any URL during a country switch, load in the WebView unless
                // they are desktop-site or detail-page URLs, which go to the listener while
                // returning true cancels the load.
                if (DiscoveryUtils.doesUrlContainHandledPath(uri) || DiscoveryUtils.isSwitchingCountry) {
                    if (uri.isTMDesktop() || url.isDetailPage()) {
                        listener?.shouldInterceptURL(uri)
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                } else {
                    // These URLs never load here: identity and debug URLs go to
                    // shouldInterceptURL, all others to didLaunchExternalUrl.
                    when {
                        url.isIdentity() || url.isFastlyDebug() -> listener?.shouldInterceptURL(uri)
                        else -> listener?.didLaunchExternalUrl(url)
                    }
                    true
                }
            }
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? =
        super.shouldInterceptRequest(view, request)

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        listener?.onPageCommitVisible(view, url)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // The home or non-home call repeats here, so one navigation can reach the listener both
        // from this callback and from onPageStarted.
        if (DiscoveryUtils.isHomePath(Uri.parse(url))) {
            listener?.didLoadHome(url)
        } else {
            listener?.didLoadNonHome(url)
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.d("Current url -> $url")
        listener?.onPageStarted(url)
        if (DiscoveryUtils.isHomePath(Uri.parse(url))) {
            Timber.d("Did Load Home URL -> $url")
            listener?.didLoadHome(url)
        } else {
            Timber.d("Did Load Non Home URL -> $url")
            listener?.didLoadNonHome(url)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(url)
        // The flag is reset before clearHistory; when the view is a TMDiscoveryWebView, that
        // override resets visitedUrls to the home URL.
        if (DiscoveryUtils.isSwitchingCountry) {
            DiscoveryUtils.isSwitchingCountry = false
            view.clearHistory()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        listener?.onWebViewError(view, request, error)
    }

}
