/*
 * Declares the bridge that checkout page JavaScript calls in a WebView, together with nullable
 * callback properties through which the implementation hands those calls to the hosting screen.
 * Each @JavascriptInterface method is reachable from the page by name, and each callback is
 * assigned by the host after construction.
 */
package com.dranotix.purchase.internal.ui.checkout.javascriptinterface

import android.webkit.JavascriptInterface
import com.dranotix.mobile.discovery.unified.UnifiedJsInterface

internal abstract class CheckoutJavaScriptInterface(checkoutWebListener: CheckoutWebListener)
    : UnifiedJsInterface(checkoutWebListener) {

    /**
     * Open so the subclass can override it with its own constructor property; both refer to the
     * same listener passed to the parent.
     */
    open val checkoutWebListener = checkoutWebListener

    /**
     * Nullable because the host may leave any of them unset; the implementation starts each at
     * null and skips the call when nothing is assigned.
     */
    abstract var onShowError: ((error: String) -> Unit)?
    abstract var onCartTimerUpdated: ((time: String) -> Unit)?
    abstract var onStartAnimation: (() -> Unit)?
    abstract var onStopAnimation: (() -> Unit)?
    abstract var onOrderCompleted: ((json: String) -> Unit)?
    abstract var appviewSetTitle: ((title: String) -> Unit)?
    abstract var appViewOpenUrl: ((openUrl: String) -> Unit)?
    abstract var onAppviewGoToMyEvents: ((json: String) -> Unit)?
    abstract var onViewUpsell: (() -> Unit)?
    abstract var onViewBilling: (() -> Unit)?
    abstract var onViewShipping: (() -> Unit)?

    @JavascriptInterface
    abstract fun cartExpirationTimerDidUpdate(timeRemaining: String)

    /**
     * WebView only exposes methods carrying this annotation, so overrides must repeat it.
     */
    @JavascriptInterface
    abstract fun startAnimating()

    @JavascriptInterface
    abstract fun stopAnimating()

    @JavascriptInterface
    abstract fun presentError(error: String)

    @JavascriptInterface
    abstract fun didCompleteOrder(json: String)

    @JavascriptInterface
    abstract fun appviewSetTitle(json: String)

    @JavascriptInterface
    abstract fun appviewOpenURL(json: String)

    @JavascriptInterface
    abstract fun viewUpsells()

    @JavascriptInterface
    abstract fun viewBilling()

    @JavascriptInterface
    abstract fun viewShipping()

    @JavascriptInterface
    abstract fun onTicketPurchaseCompleted(purchaseDetails: String)

    @JavascriptInterface
    abstract fun appviewGoToMyEvents(json: String)
}
