/*
 * Turns navigation and page lifecycle events of the discovery WebView into DiscoveryListener
 * calls, and drops them when no listener is set. URLs outside the handled paths go to the listener
 * as external launches, unless a country switch is under way. Requests with a local asset mapping
 * are answered from assets instead of the network. The isSwitchingCountry flag in DiscoveryUtils,
 * shared with the switch logic, stays set until the next page finishes.
 */
package com.dranotix.mobile.discovery

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dranotix.mobile.discovery.util.DiscoveryUtils
import com.dranotix.mobile.discovery.util.WebViewResourceMappingHelper

class DiscoveryWebViewClient : WebViewClient() {
    private var tag = "DiscoveryWebViewClient"
    private var listener: DiscoveryListener? = null

    fun setListener(listener: DiscoveryListener) {
        this.listener = listener
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val finalUrl = request?.url.toString()
        var handled: Boolean
        Log.i(tag, "disco sdk: shouldOverrideUrlLoading url:${finalUrl}")
        val uri = Uri.parse(finalUrl)

        // Returning true stops the WebView from loading the URL itself; during a country switch,
        // any URL is left to the default handling.
        if (!DiscoveryUtils.doesUrlContainHandledPath(uri) && !DiscoveryUtils.isSwitchingCountry) {
            listener?.didLaunchExternalUrl(finalUrl)
            handled = true
        }
        else {
            handled = super.shouldOverrideUrlLoading(view, request)
        }
        return  handled
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        Log.i(tag, "request url:${request?.url}")
        // A null response from super lets the request go to the network.
        return if (WebViewResourceMappingHelper.isLocalResourceAvailable(request?.url.toString())) {
            WebViewResourceMappingHelper.loadFileFromAssertFolder(view?.context, request?.url.toString())
        } else {
            super.shouldInterceptRequest(view, request)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        listener?.onPageCommitVisible(view, url)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Matches only exact strings, query params included, against the home URLs stored by
        // loadHomePage and the domain setters.
        if (isHomeUrl(url)) {
            listener?.didLoadHome(url)
        } else {
            listener?.didLoadNonHome(url)
        }
    }

    private fun isHomeUrl(url: String): Boolean = (url == DiscoveryUtils.homeUrl || url == DiscoveryUtils.defaultDiscoveryHomeUrl)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d("Debug Domain","Current url -> $url")
        listener?.onPageStarted(url)
        // This uses a different home test than doUpdateVisitedHistory, so one navigation can
        // notify the listener twice.
        if (DiscoveryUtils.isLoadingHome(url)) {
            listener?.didLoadHome(url)
        } else {
            listener?.didLoadNonHome(url)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(url)
        if (DiscoveryUtils.isSwitchingCountry) {
            DiscoveryUtils.isSwitchingCountry = false
            // Clearing history after the switch keeps back navigation from reaching pages of the
            // previous domain.
            view.clearHistory()
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // The request tells the listener which load failed.
        listener?.onWebViewError(view, request, error)
    }
}
