package com.dranotix.prepurchase

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.lifecycle.LiveData

import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.foundation.UnifiedWebListener
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.mobile.discovery.data.ArraySupportedUrl
import com.dranotix.prepurchase.data.Error
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.data.Search
import com.dranotix.prepurchase.data.SearchSuggestion
import com.dranotix.promoted.model.PromotedJSON

import kotlin.Pair

/**
 * Listener for handling statuses of the discovery web page.
 */
interface TMDiscoveryListener : UnifiedWebListener {

    /**
     * Receives the URL list a page declares it supports.
     */
    fun didSetSupportedUrls(urls: ArraySupportedUrl)

    fun didRequestSignIn()
    fun didSignOut()

    // Event
    fun didLoadEvent(eventDetailId: EventDetail)

    // Location
    fun didRequestCurrentLocation()
    fun didRequestNativeLocationSelector()
    fun didUpdateCurrentLocation(location: Location)
    fun didSetTitle(title: String)

    // Search
    fun didSearchWith(query: Search)
    fun didSelectSearchSuggestion(suggestion: SearchSuggestion)
    fun didShowSearch()
    fun didDismissSearch()

    fun didPresentError(error: Error)

    // Page
    fun didLaunchExternalUrl(url: String)
    fun didLoadHome(url: String)
    fun didLoadNonHome(url: String)
    /**
     * Mirrors the WebView client callback of the same name, so the WebView is passed through.
     */
    fun onPageCommitVisible(view: WebView, url: String)
    fun onPageFinished(url: String)
    fun onPageStarted(url: String)
    fun onWebViewError(view: WebView, request: WebResourceRequest, error: WebResourceError)
    /**
     * Receives a URL the page tried to open, so the host can decide how to handle it.
     */
    fun shouldInterceptURL(url: Uri)

    fun onTMPromotedClick(promotedJSON: PromotedJSON)

    // LiveData
    val loadEventDetailLiveData: LiveData<SingleLiveDataValue<EventDetail>>
    /**
     * Wrapped in SingleLiveDataValue so each emitted event is handled once, not replayed to new
     * observers after rotation.
     */
    val visibilityLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, Boolean>>>
    val locationUpdateLiveData: LiveData<SingleLiveDataValue<Location>>
    val discoveryStateLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>

    /**
     * Unlike the event streams above, analytics and error values are not wrapped, so observers may
     * see the last value again on resubscribe.
     */
    fun getWebAnalyticsLiveData(): LiveData<Pair<TMAnalyticsState, Map<String, String>>>

    /**
     * Carries a string paired with an integer per web error.
     */
    val webErrorLiveData: LiveData<Pair<String, Int>>

    val tmPromotedAdLiveData: LiveData<SingleLiveDataValue<PromotedJSON>>
}
