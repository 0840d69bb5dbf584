/*
 * Receives callbacks from the web page through the DiscoveryListener interface, but only
 * supported-URL updates lead to any work. Most handlers have empty bodies. didSetSupportedUrls
 * passes the supportedUrl list of an ArraySupportedUrl to
 * DiscoveryUtils.createSupportedUrlMatcher. DiscoveryJsInterface keeps its own instance of this
 * class and calls it from appviewSetSupportedURLs, right after that interface's main listener has
 * received the same parsed object. Apart from that shared call, the class holds no state and needs
 * no particular call order.
 */
package com.dranotix.mobile.discovery

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.dranotix.mobile.discovery.data.ArraySupportedUrl
import com.dranotix.mobile.discovery.data.FavoriteState
import com.dranotix.mobile.discovery.data.Location
import com.dranotix.prepurchase.data.Search
import com.dranotix.prepurchase.data.SearchSuggestion
import com.dranotix.mobile.discovery.data.cart.Cart
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction
import com.dranotix.mobile.discovery.util.DiscoveryUtils
import com.dranotix.prepurchase.data.Error

/**
 * Created as a field initializer in DiscoveryJsInterface, so each interface object gets its own
 * instance, and no other reference to it is made there.
 */
class DiscoveryJsClient : DiscoveryListener {
    override fun didUpdateCurrentLocation(location: Location) {
    }

    override fun didRequestCurrentLocation() {
    }

    override fun didRequestSignIn() {
    }

    override fun didSearchWith(query: Search) {
    }

    override fun didSelectSearchSuggestion(suggestion: SearchSuggestion) {
    }

    override fun didSetTitle(title: String) {
    }

    override fun didSetSupportedUrls(urls: ArraySupportedUrl) {
        // Builds a matcher from the list the page sent. This is the only handler here that acts on
        // its argument. It runs each time the page calls appviewSetSupportedURLs, so a later list
        // is handed over again in full.
        DiscoveryUtils.createSupportedUrlMatcher(urls.supportedUrl)
    }

    override fun onPageStarted(url: String) {
    }

    override fun didShowSearch() {
    }

    override fun didDismissSearch() {
    }

    override fun didPresentError(error: Error) {
    }

    override fun didLoadEvent(eventId: String) {
    }

    override fun didLoadHome(url: String) {
    }

    override fun didLoadNonHome(url: String) {
    }

    override fun onLoginStatusRequested() {
    }

    override fun showFavState(favoriteState: FavoriteState) {
    }

    override fun onUpdateLogin() {
    }

    override fun didPerformActionWith(action: Map<String, String>) {
    }

    override fun didViewPage(pageView: Map<String, String>) {
    }

    /**
     * Takes the cart, its products and custom attributes, but the body uses none of them.
     */
    override fun didAddToCart(
        cart: Cart,
        products: List<Product>,
        customAttributes: Map<String, String>
    ) {
    }

    /**
     * Besides the parsed transaction it also takes the raw json string. The body reads none of
     * these arguments.
     */
    override fun didTransaction(
        transaction: Transaction,
        products: List<Product>,
        customAttributes: Map<String, String>,
        json: String
    ) {
    }

    override fun didSignOut() {
    }

    override fun didLaunchExternalUrl(url: String) {
    }

    override fun onInitMFA(json: String) {
    }

    override fun onShowSignIn(json: String) {
        TODO("not implemented")
    }

    override fun hideShareButton() {
    }

    override fun showShareButton() {
    }

    override fun onWebViewError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        TODO("Not yet implemented")
    }

    override fun onShowSignIn() {
        TODO("not implemented")
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
    }

    override fun onPageFinished(url: String) {

    }

}
