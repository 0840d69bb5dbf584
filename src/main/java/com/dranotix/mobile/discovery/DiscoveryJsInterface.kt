/*
 * Bridges JavaScript calls from a WebView page to a DiscoveryListener. Each @JavascriptInterface
 * method takes one JSON string. Some methods parse it with Gson into a data class and pass the
 * object, or a single field of it, to the listener. Others ignore the argument and only fire a
 * callback. The listener is stored in a nullable field that every handler reads, and setListener
 * updates it together with the superclass. Supported URLs are the one payload sent to two places:
 * first the listener, then an owned DiscoveryJsClient.
 */
package com.dranotix.mobile.discovery

import android.util.Log
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.dranotix.mobile.discovery.data.ArraySupportedUrl
import com.dranotix.mobile.discovery.data.EventID
import com.dranotix.mobile.discovery.data.FavoriteState
import com.dranotix.mobile.discovery.data.Location
import com.dranotix.prepurchase.data.PageTitle
import com.dranotix.prepurchase.data.Search
import com.dranotix.prepurchase.data.SearchSuggestion
import com.dranotix.mobile.discovery.unified.UnifiedJsInterface
import com.dranotix.prepurchase.data.Error

class DiscoveryJsInterface(listener: DiscoveryListener) : UnifiedJsInterface(listener) {
    /**
     * Nullable, so each handler calls through ?. and does nothing while it is null. It is set in
     * init from the constructor argument and replaced by setListener.
     */
    private var listener: DiscoveryListener?

    private var discoverJsClient: DiscoveryJsClient = DiscoveryJsClient()

    /**
     * Hands the listener to UnifiedJsInterface's setListener before storing it in this class's own
     * field, so both levels receive the new object.
     */
    fun setListener(listener: DiscoveryListener) {
        super.setListener(listener)
        this.listener = listener
    }

    @JavascriptInterface
    fun appviewPresentError(json: String) {
        val gson = Gson()
        // Malformed JSON makes Gson throw JsonSyntaxException here, before the listener is
        // reached.
        val e = gson.fromJson(json, Error::class.java)
        listener?.didPresentError(e)
    }

    @JavascriptInterface
    fun appviewSetSupportedURLs(json: String) {

        // Logs the whole raw payload at info level under the tag DiscoveryJsInterface.
        Log.i("DiscoveryJsInterface", "disco sdk: appviewSetSupportedURLs:$json")

        val gson: Gson = Gson()
        val supportedUrls: ArraySupportedUrl = gson.fromJson(json, ArraySupportedUrl::class.java)
        listener?.didSetSupportedUrls(supportedUrls)
        // Runs after the listener call, so the listener sees the URL list before the client builds
        // its matcher from it.
        discoverJsClient.didSetSupportedUrls(supportedUrls)

    }

    @JavascriptInterface
    fun appviewSignIn(json: String) {
        // The json argument is not parsed; the page's call alone triggers the sign-in request.
        listener?.didRequestSignIn()
    }

    @JavascriptInterface
    fun appviewGoToEventDetailsPage(json: String) {
        val gson = Gson()
        val id = gson.fromJson(json, EventID::class.java)
        // Only the eventID string reaches the listener; any other fields in EventID are dropped.
        listener?.didLoadEvent(id.eventID)
    }

    @JavascriptInterface
    fun appviewGetCurrentLocation(json: String) {
        listener?.didRequestCurrentLocation()
    }

    @JavascriptInterface
    fun appviewLocationDidChange(json: String) {
        val gson = Gson()
        val l = gson.fromJson(json, Location::class.java)
        listener?.didUpdateCurrentLocation(l)
    }

    @JavascriptInterface
    fun appviewSetTitle(json: String) {
        val gson = Gson()
        val title = gson.fromJson(json, PageTitle::class.java)
        // Forwards just the title string, not the PageTitle object.
        listener?.didSetTitle(title.title)
    }

    @JavascriptInterface
    fun appviewDidSearch(json: String) {
        val gson = Gson()
        val search = gson.fromJson(json, Search::class.java)
        listener?.didSearchWith(search)
    }

    @JavascriptInterface
    fun appviewDidSelectSearchSuggest(json: String) {
        val gson = Gson()
        val search = gson.fromJson(json, SearchSuggestion::class.java)
        listener?.didSelectSearchSuggestion(search)
    }

    @JavascriptInterface
    fun appviewSearchDidAppear(json: String) {
        listener?.didShowSearch()
    }

    @JavascriptInterface
    fun appviewSearchDidDisappear(json: String) {
        listener?.didDismissSearch()
    }

    @JavascriptInterface
    fun appviewShowShareButton(json: String) {
        listener?.showShareButton()
    }

    @JavascriptInterface
    fun appviewHideShareButton(json: String) {
        listener?.hideShareButton()
    }

    @JavascriptInterface
    fun appviewShowFavState(json: String) {
        val gson = Gson()
        val fave = gson.fromJson(json, FavoriteState::class.java)
        listener?.showFavState(fave)
    }

    /**
     * The constructor parameter has the same name as the property, so this.listener is needed to
     * assign the field rather than the parameter.
     */
    init {
        this.listener = listener
    }
}
