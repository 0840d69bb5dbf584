/*
 * A Fragment that declares itself a DiscoveryListener, the callback surface for web discovery
 * events such as page loads, search, sign-in, location, favorites, analytics and cart or
 * transaction reports, and also a New Relic TraceFieldInterface. Its only state is the trace that
 * the New Relic agent hands in. Each listener callback here throws NotImplementedError when
 * invoked, while onStart and onStop just pass through to Fragment.
 */
package com.dranotix.mobile.discovery.base

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.dranotix.mobile.discovery.DiscoveryListener
import com.dranotix.mobile.discovery.data.ArraySupportedUrl
import com.dranotix.prepurchase.data.Error
import com.dranotix.mobile.discovery.data.FavoriteState
import com.dranotix.mobile.discovery.data.Location
import com.dranotix.prepurchase.data.Search
import com.dranotix.prepurchase.data.SearchSuggestion
import com.dranotix.mobile.discovery.data.cart.Cart
import com.dranotix.mobile.discovery.data.transaction.Product
import com.dranotix.mobile.discovery.data.transaction.Transaction

class DiscoveryWebviewBaseFragment : Fragment(),
    DiscoveryListener, TraceFieldInterface {
    @JvmField
    var _nr_trace: Trace? = null

    /**
     * Meets TraceFieldInterface by storing the given trace, which may be null, in _nr_trace and
     * replacing any earlier one.
     */
    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    override fun didSetSupportedUrls(urls: ArraySupportedUrl) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didLoadEvent(eventId: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didLoadHome(url: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didLoadNonHome(url: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didShowSearch() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didLaunchExternalUrl(url: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didRequestSignIn() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didSignOut() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didRequestCurrentLocation() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didUpdateCurrentLocation(location: Location) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didSetTitle(title: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didPresentError(error: Error) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didSearchWith(query: Search) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didSelectSearchSuggestion(suggestion: SearchSuggestion) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didDismissSearch() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun showShareButton() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun hideShareButton() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun showFavState(favoriteState: FavoriteState) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun onPageStarted(url: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun onPageFinished(url: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    /**
     * Takes a nullable WebView and URL, unlike onPageStarted and onPageFinished, which take only a
     * non-null URL string.
     */
    override fun onPageCommitVisible(
        view: WebView?,
        url: String?
    ) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didViewPage(pageView: Map<String, String>) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didPerformActionWith(action: Map<String, String>) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    /**
     * One call carries the transaction, its products, custom attributes and a raw json string
     * together.
     */
    override fun didTransaction(
        transaction: Transaction,
        products: List<Product>,
        customAttributes: Map<String, String>,
        json: String
    ) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun didAddToCart(
        cart: Cart,
        products: List<Product>,
        customAttributes: Map<String, String>
    ) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun onShowSignIn(json: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    /**
     * A no-argument overload of onShowSignIn(json); Kotlin picks it when the caller passes no JSON
     * string.
     */
    override fun onShowSignIn() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun onUpdateLogin() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun onLoginStatusRequested() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun onInitMFA(json: String) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    /**
     * Gets the request and error as nullable WebResourceRequest and WebResourceError, the Android
     * WebView types for a failed resource load.
     */
    override fun onWebViewError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * Fragment requires super.onStart() to run; without it the framework throws
     * SuperNotCalledException.
     */
    override fun onStart() {
        super.onStart()
    }

    /**
     * The same rule holds for onStop: super.onStop() must run, or the framework throws
     * SuperNotCalledException.
     */
    override fun onStop() {
        super.onStop()
    }

}
