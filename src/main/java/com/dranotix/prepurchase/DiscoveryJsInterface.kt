/*
 * Receives calls from page JavaScript through methods marked @JavascriptInterface. Each method
 * decodes its JSON payload with Gson into a data type and forwards it to the TMDiscoveryListener
 * given to the constructor. The same listener and mapper are also passed to UnifiedJsInterface,
 * and two methods here override members of that base class. Several methods ignore their json
 * argument and only signal that the event happened. WebView invokes these methods on a background
 * bridge thread rather than the main thread, so listener callbacks start off the UI thread.
 */
package com.dranotix.prepurchase

import android.util.Log
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.dranotix.mobile.discovery.data.ArraySupportedUrl
import com.dranotix.prepurchase.data.Error
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.data.PageTitle
import com.dranotix.prepurchase.data.Search
import com.dranotix.prepurchase.data.SearchSuggestion
import com.dranotix.prepurchase.internal.mapper.UALPageViewMapper
import com.dranotix.prepurchase.unified.UnifiedJsInterface
import com.dranotix.promoted.model.PromotedJSON

class DiscoveryJsInterface(
    private val listener: TMDiscoveryListener,
    mapper: UALPageViewMapper,
) : UnifiedJsInterface(listener, mapper) {

    @JavascriptInterface
    fun appviewPresentError(json: String) {
        // The !! throws NullPointerException when Gson returns null, as it does for empty input.
        // Malformed JSON throws JsonSyntaxException before the listener is reached.
        listener.didPresentError(Gson().fromJson(json, Error::class.java)!!)
    }

    @JavascriptInterface
    fun appviewSetSupportedURLs(json: String) {
        Log.i("DiscoveryJsInterface", "disco sdk: appviewSetSupportedURLs:$json")
        val supportedUrls = Gson().fromJson(json, ArraySupportedUrl::class.java)
    }

    @JavascriptInterface
    fun appviewSignIn(json: String) {
        listener.didRequestSignIn()
    }

    @JavascriptInterface
    fun appviewGoToEventDetailsPage(json: String) {
        val eventDetail = Gson().fromJson(json, EventDetail::class.java)
        listener.didLoadEvent(eventDetail)
    }

    @JavascriptInterface
    fun appviewGetCurrentLocation(json: String) {
        listener.didRequestCurrentLocation()
    }

    /**
     * This overload takes no argument, so the page can call getCurrentLocation with or without a
     * payload. Both overloads reach the same listener callback.
     */
    @JavascriptInterface
    fun appviewGetCurrentLocation() {
        listener.didRequestCurrentLocation()
    }

    @JavascriptInterface
    fun appviewLocationDidChange(json: String) {
        listener.didUpdateCurrentLocation(Gson().fromJson(json, Location::class.java)!!)
    }

    @JavascriptInterface
    fun appviewSetTitle(json: String) {
        val pageTitle = Gson().fromJson(json, PageTitle::class.java)
        // Only the title string is passed on, not the PageTitle object.
        listener.didSetTitle(pageTitle.title)
    }

    @JavascriptInterface
    fun appviewDidSearch(json: String) {
        val search = Gson().fromJson(json, Search::class.java)
        // The !! turns a null decode into a NullPointerException before the listener is called.
        listener.didSearchWith(search!!)
    }

    @JavascriptInterface
    fun appviewDidSelectSearchSuggest(json: String) {
        val suggestion = Gson().fromJson(json, SearchSuggestion::class.java)
        listener.didSelectSearchSuggestion(suggestion!!)
    }

    @JavascriptInterface
    fun appviewSearchDidAppear(json: String) {
        listener.didShowSearch()
    }

    @JavascriptInterface
    fun appviewSearchDidDisappear(json: String) {
        listener.didDismissSearch()
    }

    /**
     * The annotation is repeated on each override because the WebView bridge only exposes methods
     * that carry it.
     */
    @JavascriptInterface
    override fun displayNativeLocationSelector() {
        listener.didRequestNativeLocationSelector()
    }

    @JavascriptInterface
    override fun appviewTmPromotedClick(json: String) {
        val promotedJSON = Gson().fromJson(json, PromotedJSON::class.java)
        listener.onTMPromotedClick(promotedJSON)
    }
}
