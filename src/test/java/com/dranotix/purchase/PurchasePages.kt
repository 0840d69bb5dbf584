/*
 * Lets purchase tests act as the web pages would. follow hands a URL to the fragment's web view
 * client as if a link were tapped. bridge fetches the JavaScript interface registered under the
 * name android, so tests can call it directly. Both need the fragment's view to exist and to
 * contain R.id.webView.
 */
package com.dranotix.purchase

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dranotix.purchase.internal.ui.checkout.javascriptinterface.CheckoutJavaScriptInterface
import com.dranotix.retail.R
import org.robolectric.Shadows.shadowOf

/** The purchase screens' web pages as they drive them (the pages themselves are not rendered here). */
object PurchasePages {

    /** The ticket page of [purchase] moves on to the event's checkout. */
    fun goToCheckout(purchase: Fragment) {
        // The checkout tests expect the client to open checkout for this order link with the event
        // id.
        follow(purchase, "https://checkout.dranotix.com/checkout/order?e=0E00A")
    }

    /** A link the fan taps on the ticket page of [purchase]; true when the page does not load it itself. */
    fun follow(purchase: Fragment, link: String): Boolean {
        val webView = purchase.requireView().findViewById<WebView>(R.id.webView)
        // The request has the shape of a tap: a main-frame GET with a user gesture and no
        // redirect. The client's answer is returned unchanged.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /** The checkout page's JavaScript bridge, as the page calls it. */
    internal fun bridge(checkout: Fragment) =
        shadowOf(checkout.requireView().findViewById<WebView>(R.id.webView)).getJavascriptInterface("android")
            as CheckoutJavaScriptInterface
}
