/*
 * Extends the unified analytics and sign-in callbacks with the discovery page's own events, so one
 * implementation receives everything the web view and its bridge report. The page-load callbacks
 * carry the URL as plain text, while the last three keep the WebViewClient callbacks' nullable
 * platform parameters.
 */
package com.dranotix.mobile.discovery

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dranotix.mobile.discovery.data.ArraySupportedUrl
import com.dranotix.mobile.discovery.data.FavoriteState
import com.dranotix.mobile.discovery.data.Location
import com.dranotix.mobile.discovery.unified.UnifiedWebListener
import com.dranotix.prepurchase.data.Error
import com.dranotix.prepurchase.data.Search
import com.dranotix.prepurchase.data.SearchSuggestion

/** What DiscoveryWebView and its JavaScript bridge report. */
interface DiscoveryListener : UnifiedWebListener {
    fun didSetSupportedUrls(urls: ArraySupportedUrl)
    fun didLoadEvent(eventId: String)
    fun didLoadHome(url: String)
    fun didLoadNonHome(url: String)
    fun didShowSearch()
    fun didLaunchExternalUrl(url: String)
    fun didRequestSignIn()
    fun didSignOut()
    fun didRequestCurrentLocation()
    fun didUpdateCurrentLocation(location: Location)
    fun didSetTitle(title: String)
    fun didPresentError(error: Error)
    fun didSearchWith(query: Search)
    fun didSelectSearchSuggestion(suggestion: SearchSuggestion)
    fun didDismissSearch()
    fun showShareButton()
    fun hideShareButton()
    fun showFavState(favoriteState: FavoriteState)
    fun onPageStarted(url: String)
    fun onPageFinished(url: String)
    fun onPageCommitVisible(view: WebView?, url: String?)
    fun onWebViewError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
}
