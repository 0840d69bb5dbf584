/*
 * When invoked, records the app-view URL as the fragment's eventUrl and loads it in the purchase
 * web view.
 */
package com.dranotix.purchase.internal.ui.ticket

internal class LoadAppViewUrl(
    private val fragment: PurchaseFragment,
    private val urlWithAppView: String
) : () -> Unit {
    override fun invoke() {
        this.fragment.eventUrl = urlWithAppView
        this.fragment.fragmentTmPurchaseBinding.webView.loadUrl(urlWithAppView)
    }
}
