/*
 * Records the default URL as the fragment's eventUrl and loads it in the web view, whatever status
 * code it receives.
 */
package com.dranotix.purchase.internal.ui.ticket

internal class LoadDefaultUrl(
    private val fragment: PurchaseFragment,
    private val defaultUrl: String
) : (Int) -> Unit {
    override fun invoke(statusCode: Int) {
        this.fragment.eventUrl = defaultUrl
        this.fragment.fragmentTmPurchaseBinding.webView.loadUrl(defaultUrl)
    }
}
