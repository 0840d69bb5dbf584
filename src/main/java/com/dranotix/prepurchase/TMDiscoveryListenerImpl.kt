/*
 * Receives callbacks from the discovery web layer and turns each one into a value posted on one of
 * several LiveData channels, so observers can react without holding the web view. Navigation,
 * sign-in, location-request and title events share one channel, as a pair of a TMDiscoveryState
 * and a string payload, with an empty string when there is nothing to carry. Toolbar visibility,
 * event details, location updates, promoted ads, errors and analytics each have their own channel.
 * Every emission goes through postValue, so callbacks may arrive on any thread and observers
 * receive them on the main thread. The class keeps no state beyond these channels, and some
 * callbacks only log.
 */
package com.dranotix.prepurchase

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.foundation.entity.cart.Cart
import com.dranotix.foundation.entity.transaction.Product
import com.dranotix.foundation.entity.transaction.Transaction
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.mobile.discovery.data.ArraySupportedUrl
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.data.Search
import com.dranotix.prepurchase.data.SearchSuggestion
import com.dranotix.prepurchase.util.DiscoveryUtils
import com.dranotix.prepurchase.util.getDiscoveryState
import com.dranotix.promoted.model.PromotedJSON

class TMDiscoveryListenerImpl : TMDiscoveryListener {


    /**
     * Private mutable holder with a read-only LiveData view exposed below; the same pattern
     * repeats for every channel, so only this class can post. Because postValue keeps just the
     * latest pending value, two states posted before the main thread runs, such as PageStarted
     * then PageFinished, may reach observers as PageFinished alone.
     */
    private val discoveryStateMutableLiveData =
        MutableLiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>()
    override val discoveryStateLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>
        get() = discoveryStateMutableLiveData

    private val loadEventDetailMutableLiveData = MutableLiveData<SingleLiveDataValue<EventDetail>>()
    override val loadEventDetailLiveData: LiveData<SingleLiveDataValue<EventDetail>>
        get() = loadEventDetailMutableLiveData

    private val visibilityMutableLiveData =
        MutableLiveData<SingleLiveDataValue<Pair<TMDiscoveryState, Boolean>>>()
    override val visibilityLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, Boolean>>>
        get() = visibilityMutableLiveData

    /**
     * Carries a message and a numeric code, and unlike most channels it is not wrapped in
     * SingleLiveDataValue; code 0 comes both from didPresentError and from a null
     * WebResourceError, so observers cannot tell those apart by code.
     */
    private val webErrorMutableLiveData = MutableLiveData<Pair<String, Int>>()
    override val webErrorLiveData: LiveData<Pair<String, Int>>
        get() = webErrorMutableLiveData

    /**
     * Pairs a TMAnalyticsState with the page or action map, which is passed on unchanged, so
     * observers tell page views from actions by the first element.
     */
    private val webAnalyticsMutableLiveData =
        MutableLiveData<Pair<TMAnalyticsState, Map<String, String>>>()
    override val webAnalyticsLiveData: LiveData<Pair<TMAnalyticsState, Map<String, String>>>
        get() = webAnalyticsMutableLiveData

    private val locationUpdateMutableLiveData = MutableLiveData<SingleLiveDataValue<Location>>()
    override val locationUpdateLiveData: LiveData<SingleLiveDataValue<Location>>
        get() = locationUpdateMutableLiveData

    private val tmPromotedAdMutableLiveData = MutableLiveData<SingleLiveDataValue<PromotedJSON>>()
    override val tmPromotedAdLiveData: LiveData<SingleLiveDataValue<PromotedJSON>>
        get() = tmPromotedAdMutableLiveData

    /**
     * Nothing is posted here; the supported URL array is converted to a list and handed to
     * DiscoveryUtils.createSupportedUrlMatcher.
     */
    override fun didSetSupportedUrls(urls: ArraySupportedUrl) {
        timber.log.Timber.i("TMDiscoveryListener: Did Set SupportedURLs: $urls")
        DiscoveryUtils.createSupportedUrlMatcher(urls.supportedUrl.toList())
    }

    override fun didLoadEvent(eventDetailId: EventDetail) {
        timber.log.Timber.i("TMDiscoveryListener: Did Load EventDetail: $eventDetailId")
        loadEventDetailMutableLiveData.postValue(SingleLiveDataValue(eventDetailId))
    }

    /**
     * Home always maps to BrowsingDiscovery, whereas didLoadNonHome below derives the state from
     * the URL itself through getDiscoveryState.
     */
    override fun didLoadHome(url: String) {
        timber.log.Timber.i("TMDiscoveryListener: Did Load Home $url")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.BrowsingDiscovery, url)))
    }

    override fun didLoadNonHome(url: String) {
        timber.log.Timber.i("TMDiscoveryListener: Did Load Non Home Page $url")
        val discoveryState = url.getDiscoveryState()
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(discoveryState, url)))
    }

    /**
     * Toolbar visibility travels on its own channel: false here hides it while search is open, and
     * didDismissSearch posts true to restore it.
     */
    override fun didShowSearch() {
        timber.log.Timber.i("TMDiscoveryListener: Show Search Hide Tooolbar")
        visibilityMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.ToolbarVisibility, false)))
    }

    override fun didDismissSearch() {
        timber.log.Timber.i("TMDiscoveryListener: Dismissed Search Show Toolbar")
        visibilityMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.ToolbarVisibility,true)))
    }

    override fun didLaunchExternalUrl(url:String) {
        timber.log.Timber.i("TMDiscoveryListener: Did Launch External URL $url")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.ExternalURL, url)))
    }

    /**
     * LoginRequested with an empty payload is also posted by the no-argument onShowSignIn, so
     * observers cannot tell which callback asked for sign-in.
     */
    override fun didRequestSignIn() {
        timber.log.Timber.i("TMDiscoveryListener: Did Request Signin")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.LoginRequested, "")))
    }

    override fun didSignOut() {
        timber.log.Timber.i("TMDiscoveryListener: Did Sign Out")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.SignOut, "")))
    }

    override fun didRequestCurrentLocation() {
        timber.log.Timber.i("TMDiscoveryListener: Did Request Current Location")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.GetCurrentLocation, "")))
    }

    override fun didRequestNativeLocationSelector() {
        timber.log.Timber.i("TMDiscoveryListener: Did Request Native Location Selector")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.OpenLocationSelector, "")))
    }

    /**
     * Location updates use their own channel, while the requests for current location or the
     * selector go through discoveryState with an empty payload.
     */
    override fun didUpdateCurrentLocation(location: Location) {
        timber.log.Timber.i("TMDiscoveryListener: Did Update Current Location: $location")
        locationUpdateMutableLiveData.postValue(SingleLiveDataValue(location))
    }

    override fun didSetTitle(title: String) {
        timber.log.Timber.i("TMDiscoveryListener: Set Title $title")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.UpdateTitle, title)))
    }

    /**
     * Only the error text is forwarded, and the code is fixed at 0.
     */
    override fun didPresentError(error: com.dranotix.prepurchase.data.Error) {
        timber.log.Timber.i("TMDiscoveryListener: Did Present Error: $error")
        webErrorMutableLiveData.postValue(Pair(error.error, 0))
    }

    /**
     * The search and suggestion callbacks, like the commerce, MFA and login-status callbacks
     * further down, only log and post to no channel.
     */
    override fun didSearchWith(query: Search) {
        timber.log.Timber.i("TMDiscoveryListener: Did search with: $query")
    }

    override fun didSelectSearchSuggestion(suggestion: SearchSuggestion) {
        timber.log.Timber.i("TMDiscoveryListener: Select Search Suggetion: $suggestion")
    }

    override fun onWebViewError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        timber.log.Timber.i("TMDiscoveryListener: onWebViewError: $error")
        // Kotlin's toString on a null receiver yields the text "null", so a null error posts
        // Pair("null", 0) rather than throwing.
        webErrorMutableLiveData.postValue(Pair(error.toString(), error?.errorCode ?: 0))
    }

    /**
     * A null Uri is posted as the string "null" under InterceptUrl; unlike its neighbours, this
     * callback posts without logging.
     */
    override fun shouldInterceptURL(url: Uri?) {
            discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.InterceptUrl, url.toString())))
    }

    override fun onPageStarted(url: String) {
        timber.log.Timber.i("TMDiscoveryListener: onPageStarted ")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.PageStarted, url)))
    }

    override fun onPageFinished(url: String) {
        timber.log.Timber.i("TMDiscoveryListener: onPageFinished")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.PageFinished, url)))
    }

    /**
     * Visible-commit notifications only log; page progress reaches observers through onPageStarted
     * and onPageFinished instead.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        timber.log.Timber.i("TMDiscoveryListener: onPageCommitVisible")
    }

    override fun didViewPage(pageView: Map<String, String>) {
        timber.log.Timber.i("TMDiscoveryListener: didViewPage: $pageView")
        webAnalyticsMutableLiveData.postValue(Pair(TMAnalyticsState.ViewPage, pageView))
    }

    override fun didPerformActionWith(action: Map<String, String>) {
        timber.log.Timber.i("TMDiscoveryListener:didPerformActionWith: $action ")
        webAnalyticsMutableLiveData.postValue(Pair(TMAnalyticsState.PerformAction, action))
    }

    /**
     * Transaction and cart details are logged by name only; the products and custom attributes are
     * not forwarded anywhere.
     */
    override fun didTransaction(
        transaction: Transaction,
        products: List<Product>,
        customAttributes: Map<String, String>
    ) {
        timber.log.Timber.i("TMDiscoveryListener: didTransaction ")
    }

    override fun didAddToCart(
        cart: Cart,
        products: List<Product>,
        customAttributes: Map<String, String>
    ) {
        timber.log.Timber.i("TMDiscoveryListener: didAddToCart")
    }

    /**
     * The JSON overload only logs; the no-argument overload below is the one that posts
     * LoginRequested.
     */
    override fun onShowSignIn(json: String) {
        timber.log.Timber.i("TMDiscoveryListener: onShowSignIn JSON: $json")
    }

    override fun onShowSignIn() {
        timber.log.Timber.i("TMDiscoveryListener: onShowSignIn")
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(Pair(TMDiscoveryState.LoginRequested, "")))
    }

    override fun onUpdateLogin() {
        timber.log.Timber.i("TMDiscoveryListener: onUpdateLogin")
    }

    override fun onLoginStatusRequested() {
        timber.log.Timber.i("TMDiscoveryListener: onLoginStatusRequested")
    }

    override fun onInitMFA(json: String) {
        timber.log.Timber.i("TMDiscoveryListener: onInitMFA")
    }

    /**
     * Promoted ad clicks are posted without logging, and the click object reaches observers as it
     * was received.
     */
    override fun onTMPromotedClick(promotedJSON: PromotedJSON) {
        tmPromotedAdMutableLiveData.postValue(SingleLiveDataValue(promotedJSON))
    }

}
