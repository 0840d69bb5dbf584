/*
 * Drives a web-based checkout screen. onLoad stores the purchase inputs, attaches callbacks to the
 * JavaScript interface the page calls into, saves a checkout cookie, and rewrites the checkout URL
 * through the global checkout use case. It then publishes that URL for the view to load. The view
 * observes LiveData for titles, loading state, URLs, errors, cart timer visibility and returning
 * to the ticket list, and it reports page and console events back through onPageLoaded,
 * onWebViewError and onConsoleMessage. Order and transaction callbacks from the page stop the cart
 * timer, build an order with the mappers and report it to the host listeners and the analytics
 * tracker. onLoad must run first: eventDetails, tmMarketDomain and the listeners stay null until
 * then, and every report guarded on them is skipped.
 */
package com.dranotix.purchase.internal.ui.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dranotix.analytics.google.GoogleAnalyticsConfiguration
import com.dranotix.analytics.google.GoogleAnalyticsTracker
import com.dranotix.analytics.google.Product
import com.dranotix.analytics.google.ScreenName
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.entity.AnalyticsAppIDs
import com.dranotix.purchase.entity.UALCommerceEvent
import com.dranotix.purchase.exception.TMWebViewException
import com.dranotix.purchase.internal.ui.checkout.entity.CheckoutParams
import com.dranotix.purchase.internal.ui.checkout.entity.CheckoutState
import com.dranotix.purchase.internal.ui.checkout.entity.ExternalCheckoutUrl
import com.dranotix.purchase.internal.ui.checkout.javascriptinterface.CheckoutJavaScriptInterface
import com.dranotix.purchase.internal.ui.checkout.mapper.ICCPTransactionMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.OrderDataMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.TMPurchaseOrderMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.UALCommerceEventMapper
import com.dranotix.purchase.internal.ui.ticket.SubtitleDateFormatter
import com.dranotix.purchase.internal.ui.webview.ProgressBarTimer
import com.dranotix.purchase.internal.usecase.checkout.GlobalCheckoutUrlUseCase
import com.dranotix.purchase.internal.usecase.cookie.SaveCheckoutCookieParams
import com.dranotix.purchase.internal.usecase.cookie.SaveCheckoutCookieUseCase
import com.dranotix.purchase.internal.usecase.ticket.url.GCOUrl
import com.dranotix.purchase.internal.util.Event
import com.dranotix.purchase.internal.util.TimeDuration
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.isSuccess
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import com.dranotix.purchase.listener.TMPurchaseWebAnalyticsListener
import java.net.URL
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Interface delegation forwards the cart timer and subtitle formatting calls, such as stopTimer,
 * setTimer and setSubtitle, to the injected objects, so this class only decides when to call them.
 */
internal class CheckoutViewModel(
    private val saveCheckoutCookieUseCase: SaveCheckoutCookieUseCase,
    private val globalCheckoutUrlUseCase: GlobalCheckoutUrlUseCase,
    private val timeDuration: TimeDuration,
    private val progressBarTimer: ProgressBarTimer,
    private val checkoutJavaScriptInterface: CheckoutJavaScriptInterface,
    private val tmPurchaseOrderMapper: TMPurchaseOrderMapper,
    private val orderDataMapper: OrderDataMapper,
    subtitleDateFormatter: SubtitleDateFormatter,
    private val cartTimerDelegate: CartTimerDelegate,
    private val checkoutUALCommerceEventMapper: UALCommerceEventMapper,
    private val googleAnalyticsTracker: GoogleAnalyticsTracker,
    private val iccpTransactionMapper: ICCPTransactionMapper
) : ViewModel(), CartTimerDelegate by cartTimerDelegate,
    SubtitleDateFormatter by subtitleDateFormatter {

    private val appViewTitleMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val appViewTitleLiveData: LiveData<String> = appViewTitleMutableLiveData

    private val titleMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val titleLiveData: LiveData<String> = titleMutableLiveData

    private val transactionCompletedMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val transactionCompletedLiveData: LiveData<Boolean> = transactionCompletedMutableLiveData

    private val loadUrlMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val loadUrlLiveData: LiveData<String> = loadUrlMutableLiveData

    private val loadUrlInAppBrowserMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val loadUrlInAppBrowserLiveData: LiveData<String> = loadUrlInAppBrowserMutableLiveData

    private val loadingMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingLiveData: LiveData<Boolean> = loadingMutableLiveData

    private val webpageLoadedMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val webpageLoadedLiveData: LiveData<Boolean> = webpageLoadedMutableLiveData

    /**
     * Holds TMWebViewException values raised by the page through onShowError, always with code 0.
     */
    private val errorMutableLiveData: MutableLiveData<Exception> = MutableLiveData()
    val errorLiveData: LiveData<Exception> = errorMutableLiveData

    /**
     * The mutable holder is internal rather than private, so other code in this module can post
     * timer visibility as well as this class.
     */
    internal val showCartTimerMutableLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val showCartTimerLiveData: LiveData<Event<Boolean>> = showCartTimerMutableLiveData

    private val openTicketListMutableLiveData: MutableLiveData<Event<Unit>> = MutableLiveData()
    val openTicketListLiveData: LiveData<Event<Unit>> = openTicketListMutableLiveData

    /**
     * These three stay null until onLoad, so any callback fired earlier calls none of them.
     */
    private var tmPurchaseNavigationListener: TMPurchaseNavigationListener? = null
    private var tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null
    private var tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener? = null

    /**
     * Starts as pending. Only onCartExpired and onCheckoutCanceled move it to an end state, and
     * shouldGoBack reads it.
     */
    private var checkoutState: CheckoutState = CheckoutState.CHECKOUT_PENDING

    /**
     * Exposed beside javascriptInterface so the page's scripts and the registered bridge object
     * use the same name.
     */
    val javascriptInterfaceName = "android"
    val javascriptInterface: CheckoutJavaScriptInterface = checkoutJavaScriptInterface

    /**
     * Holds the raw URL from onLoad until the coroutine replaces it with the rewritten one.
     * updateCheckoutPaymentUrl overwrites it later.
     */
    private var checkoutUrl: String = ""
    private var tmMarketDomain: TMMarketDomain? = null
    private var eventDetails: DiscoveryEvent? = null
    private var analyticAppIDs: AnalyticsAppIDs? = null

    /**
     * Must be called once before the page loads. Fields and listeners are set synchronously, while
     * cookie saving and the URL rewrite finish later in a coroutine tied to this ViewModel.
     */
    fun onLoad(
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        checkoutParams: CheckoutParams,
        tmPurchaseNavigationListener: TMPurchaseNavigationListener?,
        tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener?,
        tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener?,
        analyticsAppIDs: AnalyticsAppIDs
    ) {
        checkoutUrl = checkoutParams.checkoutUrl
        tmMarketDomain = tmPurchaseWebsiteConfiguration.hostType
        eventDetails = checkoutParams.discoveryEvent
        analyticAppIDs = analyticsAppIDs
        // Shows the progress bar at once, because the page URL is only published after the cookie
        // use case returns.
        isWebpageLoading(true)

        this.tmPurchaseNavigationListener = tmPurchaseNavigationListener
        this.tmPurchaseUserAnalyticsListener = tmPurchaseUserAnalyticsListener
        this.tmPurchaseWebAnalyticsListener = tmPurchaseWebAnalyticsListener
        // Callbacks are attached before the coroutine starts, so they are in place before any URL
        // is handed to the view.
        setupListeners()
        viewModelScope.launch {
            // Global checkout pages get a null title and no subtitle. Any other URL shows the
            // event name, or an empty string when it is null, plus the formatted subtitle.
            if (isGlobalCheckout(checkoutUrl, checkoutParams.discoveryEvent.discoveryID.orEmpty())) {
                titleMutableLiveData.value = null
            } else {
                titleMutableLiveData.value = checkoutParams.discoveryEvent.name.orEmpty()
                setSubtitle(checkoutParams.discoveryEvent)
            }
            // Hides the progress bar once the timer runs out
            progressBarTimer.startProgressBarTimer({ showProgressBar(false) }, this)
            val loadUseCaseParams = SaveCheckoutCookieParams(
                tmPurchaseWebsiteConfiguration.hostType,
                tmPurchase.environment,
                checkoutParams.accessToken
            )
            // Suspends until the cookie is saved. A failure is only logged and the URL is still
            // loaded, so the page opens without that cookie.
            val cookieResource = saveCheckoutCookieUseCase(loadUseCaseParams)
            if (cookieResource.isSuccess()) {
                Timber.i("Cookie use case success")
            } else {
                Timber.i("Cookie use case error = ${(cookieResource as? Resource.Error)?.throwable}")
            }
            val rawUrl = checkoutParams.checkoutUrl
            val domain = tmPurchaseWebsiteConfiguration.hostType
            val discoveryID = checkoutParams.discoveryEvent.discoveryID.orEmpty()

            checkoutUrl = globalCheckoutUrlUseCase.updateCheckoutUrl(rawUrl, domain, discoveryID)
            Timber.i("XXXC-CheckoutViewModel checkoutUrl: $checkoutUrl")
            // Setting value rather than posting is possible here because viewModelScope runs on
            // the main thread. The view loads whatever URL arrives here.
            loadUrlMutableLiveData.value = checkoutUrl

            // The start time is taken after the URL is published, and onPageLoaded takes the end
            // time.
            timeDuration.setStartTime()
        }
    }

    /**
     * Called when the page finishes loading. It hides the progress bar, marks the page loaded, and
     * records the end time before clearing the measured duration.
     */
    fun onPageLoaded() {
        isWebpageLoading(false)
        timeDuration.setEndTime()
        timeDuration.clear()
    }

    /**
     * Moves to an end state, so shouldGoBack becomes true. It then sends the view back to the
     * ticket list and reports the expiry to the host, the report only if the event is known.
     */
    fun onCartExpired() {
        checkoutState = CheckoutState.CART_TIME_EXPIRED
        openTicketListMutableLiveData.value = Event(Unit)
        eventDetails?.run {
            tmPurchaseUserAnalyticsListener?.onCheckoutFinished(this, TMCheckoutEndReason.CartTimerExpired)
        }
    }

    /**
     * Same flow as onCartExpired with the canceled state and the dismissal reason, except the
     * report is sent before the ticket list is opened.
     */
    fun onCheckoutCanceled() {
        checkoutState = CheckoutState.CHECKOUT_CANCELED
        eventDetails?.run {
            tmPurchaseUserAnalyticsListener?.onCheckoutFinished(this, TMCheckoutEndReason.UserDismissedCheckout)
        }
        Timber.i("XXX-CheckoutViewModel " + "onCheckoutCanceled()")
        openTicketListMutableLiveData.value = Event(Unit)
    }

    /**
     * False only while the checkout is still pending. After expiry or cancellation, back
     * navigation leaves the checkout.
     */
    fun shouldGoBack() = checkoutState != CheckoutState.CHECKOUT_PENDING

    /**
     * Posts both values so the method works from any thread. Loading true yields page-loaded
     * false, and the reverse.
     */
    private fun isWebpageLoading(isLoading: Boolean) {
        showProgressBar(isLoading)
        webpageLoadedMutableLiveData.postValue(isLoading == false)
    }

    private fun showProgressBar(isLoading: Boolean) {
        loadingMutableLiveData.postValue(isLoading)
    }

    private fun setupListeners() {
        setupUIListeners()
        setupTransactionListener()
        setupAnalyticListener()
    }

    /**
     * Routes page analytics to the web analytics listener, and sub-page views to the user
     * analytics listener with the matching sub-page, only when the event is known.
     */
    private fun setupAnalyticListener() {
        checkoutJavaScriptInterface.checkoutWebListener.onPageViewed = {
            Timber.i("checkoutWebListener.onPageViewed")
            tmPurchaseWebAnalyticsListener?.onWebpageReportedUALPageView(it)
        }

        checkoutJavaScriptInterface.checkoutWebListener.onActionPerformed = {
            Timber.i("checkoutWebListener.onActionPerformed")
            tmPurchaseWebAnalyticsListener?.onWebpageReportedUALUserAction(it)
        }

        checkoutJavaScriptInterface.onViewUpsell = {
            eventDetails?.run {
                tmPurchaseUserAnalyticsListener?.onSubPageOpened(this, TMPurchaseSubPage.CartUpsells)
            }
        }
        checkoutJavaScriptInterface.onViewShipping = {
            eventDetails?.run {
                tmPurchaseUserAnalyticsListener?.onSubPageOpened(this, TMPurchaseSubPage.CartShipping)
            }
        }
        checkoutJavaScriptInterface.onViewBilling = {
            eventDetails?.run {
                tmPurchaseUserAnalyticsListener?.onSubPageOpened(this, TMPurchaseSubPage.CartBilling)
            }
        }
        // When onLoad supplied no event, this builds a DiscoveryEvent from the page's JSON
        // instead. The local name shadows the field only inside this callback.
        checkoutJavaScriptInterface.onAppviewGoToMyEvents = { eventJson ->
            Timber.i(
                "XXX-CheckoutViewModel " +
                        "onAppviewGoToMyEvents invoked json: $eventJson eventDetails: $eventDetails"
            )
            val eventDetails = eventDetails ?: DiscoveryEvent(eventJson)
            tmPurchaseUserAnalyticsListener?.onManageMyTicketsOpened(eventDetails)
        }
    }

    private fun setupTransactionListener() {
        // The whole handler is skipped when eventDetails is null, including stopping the timer and
        // posting completion.
        checkoutJavaScriptInterface.onOrderCompleted = { transactionJson ->
            eventDetails?.let { eventDetails ->
                Timber.i("XXX-CheckoutViewModel " + "checkoutWebListener.onOrderCompleted")
                // The cart timer is stopped and hidden before anything is parsed, so the countdown
                // cannot expire mid-report.
                cartTimerDelegate.stopTimer()
                showCartTimerMutableLiveData.postValue(Event(false))
                transactionCompletedMutableLiveData.postValue(true)

                // The raw JSON is parsed into order data and also passed on unchanged alongside it
                // and the event.
                val order = tmPurchaseOrderMapper.createOrder(
                    orderDataMapper.parseOrder(transactionJson),
                    eventDetails,
                    transactionJson
                )
                // This report carries no transaction id or revenue, unlike the one in
                // onTransactionComplete.
                googleAnalyticsTracker.trackData(
                    GoogleAnalyticsConfiguration(
                        screenName = ScreenName.CHECKOUT_PAGE,
                        event = com.dranotix.analytics.google.Event.CHECKOUT,
                        venueName = order.venueName,
                        product = Product(
                            name = order.eventName,
                            identifier = order.identifier,
                            currencyCode = order.currencyCode,
                            quantity = order.ticketQuantity,
                            processingFeeTotal = order.orderProcessingFeeTotal,
                            basePrice = order.basePriceTotal,
                            category = order.majorCategoryName,
                            type = order.ticketType
                        ),
                        loginStatus = "Login Status: true",
                        appInstallerID = analyticAppIDs?.appInstallerID,
                        appID = analyticAppIDs?.appID
                    ),
                    { Timber.i("Checkout ViewModel onOrderCompleted - Google Analytics Succeeded") },
                    { Timber.i("Checkout ViewModel onOrderCompleted - Google Analytics Failed") }
                )
                tmPurchaseUserAnalyticsListener?.onTicketPurchased(eventDetails, order)
            }
        }
        // Posts the page-supplied title for the view's app-view title, separate from the
        // event-name title set in onLoad.
        checkoutJavaScriptInterface.appviewSetTitle = {
            Timber.i("checkoutWebListener.onAppViewSetTitle $it")
            appViewTitleMutableLiveData.postValue(it)
        }
        // The page sends a JSON object, and Gson reads its url field into ExternalCheckoutUrl.
        // That URL is posted for the in-app browser, not the checkout WebView.
        checkoutJavaScriptInterface.appViewOpenUrl = { link ->
            val gson = Gson()
            val externalUrl = gson.fromJson(link, ExternalCheckoutUrl::class.java)
            loadUrlInAppBrowserMutableLiveData.postValue(externalUrl.url)
        }

        // Unlike onOrderCompleted, this always stops and hides the timer and marks the transaction
        // completed. Only the order, analytics and commerce reports need eventDetails. A null
        // customAttributes becomes an empty map.
        checkoutJavaScriptInterface.checkoutWebListener.onTransactionComplete = { transaction, products, customAttributes, json ->
            Timber.i("XXX-CheckoutViewModel " + "checkoutWebListener.onTransactionComplete")
            cartTimerDelegate.stopTimer()
            showCartTimerMutableLiveData.postValue(Event(false))
            transactionCompletedMutableLiveData.postValue(true)
            eventDetails?.let { eventDetails ->
                val order = tmPurchaseOrderMapper.createOrder(transaction, products, customAttributes.orEmpty(), eventDetails, json)
                tmPurchaseUserAnalyticsListener?.onTicketPurchased(eventDetails, order)
                // Adds the transaction id and uses the transaction's totalAmount as revenue, on
                // top of the order fields used elsewhere.
                googleAnalyticsTracker.trackData(
                    GoogleAnalyticsConfiguration(
                        screenName = ScreenName.CHECKOUT_PAGE,
                        event = com.dranotix.analytics.google.Event.CHECKOUT,
                        venueName = order.venueName,
                        transactionID = transaction.transactionId,
                        revenue = transaction.totalAmount,
                        product = Product(
                            name = order.eventName,
                            identifier = order.identifier,
                            currencyCode = order.currencyCode,
                            quantity = order.ticketQuantity,
                            processingFeeTotal = order.orderProcessingFeeTotal,
                            basePrice = order.basePriceTotal,
                            category = order.majorCategoryName,
                            type = order.ticketType
                        ),
                        loginStatus = "Login Status: true",
                        appInstallerID = analyticAppIDs?.appInstallerID,
                        appID = analyticAppIDs?.appID
                    ),
                    { Timber.i("Checkout ViewModel onTransactionComplete - Google Analytics Succeeded") },
                    { Timber.i("Checkout ViewModel onTransactionComplete - Google Analytics Failed") }
                )
                // Built as a Transaction event with no cart, the opposite of the AddToCart event
                // in onCartAdded.
                val commerceEvent = checkoutUALCommerceEventMapper.fromParams(
                    eventType = UALCommerceEvent.EventType.Transaction,
                    cart = null,
                    transaction = transaction,
                    products = products,
                    customAttributes = customAttributes.orEmpty()
                )
                tmPurchaseWebAnalyticsListener?.onWebpageReportedUALCommerceEvent(commerceEvent)
            }
        }

        // Not gated on eventDetails and touches neither the timer nor completion state. It only
        // maps the JSON and reports one commerce event.
        checkoutJavaScriptInterface.checkoutWebListener.onICCPTransactionComplete = { json ->
            val iccpTransaction = iccpTransactionMapper.mapFromJson(json)
            val commerceEvent = checkoutUALCommerceEventMapper.fromICCPTransaction(iccpTransaction)
            tmPurchaseWebAnalyticsListener?.onWebpageReportedUALCommerceEvent(commerceEvent)
        }
    }

    private fun setupUIListeners() {
        // Runs in a coroutine because setTimer takes a scope. The timer is made visible first and
        // then given the page's new value.
        checkoutJavaScriptInterface.onCartTimerUpdated = {
            viewModelScope.launch {
                Timber.i("checkoutWebListener.onCartTimerUpdated")
                showCartTimerMutableLiveData.postValue(Event(true))
                cartTimerDelegate.setTimer(it, this)
            }
        }
        // The page can toggle loading itself, reusing the same progress and loaded state as onLoad
        // and onPageLoaded.
        checkoutJavaScriptInterface.onStartAnimation = {
            Timber.i("checkoutWebListener.onStartAnimation")
            isWebpageLoading(true)
        }
        checkoutJavaScriptInterface.onStopAnimation = {
            Timber.i("checkoutWebListener.onStopAnimation")
            isWebpageLoading(false)
        }
        checkoutJavaScriptInterface.onShowError = {
            errorMutableLiveData.postValue(TMWebViewException(0, it))
        }
        // The AddToCart commerce event is built and reported even when eventDetails is null. Only
        // the analytics call needs the event, and it takes the venue name and id from the first
        // venue.
        checkoutJavaScriptInterface.checkoutWebListener.onCartAdded = { cart, products, customAttributes ->
            Timber.i("checkoutWebListener.onCartAdded")
            val checkoutUALCommerceEvent = checkoutUALCommerceEventMapper.fromParams(
                eventType = UALCommerceEvent.EventType.AddToCart,
                cart = cart,
                products = products,
                transaction = null,
                customAttributes = customAttributes.orEmpty()
            )
            eventDetails?.let { eventDetails ->
                googleAnalyticsTracker.trackData(
                    GoogleAnalyticsConfiguration(
                        screenName = ScreenName.CHECKOUT_PAGE,
                        event = com.dranotix.analytics.google.Event.CART,
                        eventID = eventDetails.discoveryID,
                        venueName = eventDetails.venues?.get(0)?.name,
                        venueID = eventDetails.venues?.get(0)?.discoveryID,
                        eventName = eventDetails.name,
                        loginStatus = "Login Status: true",
                        appInstallerID = analyticAppIDs?.appInstallerID,
                        appID = analyticAppIDs?.appID
                    ),
                    { Timber.i("Checkout ViewModel onCartAdded - Google Analytics Succeeded") },
                    { Timber.i("Checkout ViewModel onCartAdded - Google Analytics Failed") }
                )
            }
            tmPurchaseWebAnalyticsListener?.onWebpageReportedUALCommerceEvent(checkoutUALCommerceEvent)
        }
    }

    /**
     * True only for URLs containing paymentSession but not f_appview. For example,
     * ".../x?paymentSession=1" gives true, while the same URL with f_appview added gives false.
     */
    fun shouldUpdatePaymentUrl(url: String): Boolean {
        return url.contains("f_appview")
                .not() && url.contains("paymentSession")
    }

    /**
     * Rewrites the URL only when onLoad has set a market domain. A null result from the use case
     * falls back to the given URL, and the result replaces checkoutUrl and is sent to the view.
     */
    fun updateCheckoutPaymentUrl(url: String) {
        var finalUrl = url
        tmMarketDomain?.let {
            finalUrl = globalCheckoutUrlUseCase.updateCheckoutUrl(
                url,
                it,
                eventDetails?.discoveryID.orEmpty()
            ) ?: url
        }
        checkoutUrl = finalUrl
        loadUrlMutableLiveData.value = checkoutUrl

    }

    fun buildMobileUrl(url: String): String {
        return globalCheckoutUrlUseCase.buildMobileUrl(url)
    }

    /**
     * Decides whether onLoad hides the title, based on both the URL and the event's discovery id.
     */
    private fun isGlobalCheckout(url: String, discoveryId: String): Boolean {
        return GCOUrl.isGlobalCheckout(url, discoveryId)
    }

    fun isPaymentsUrl(url: String): Boolean {
        return GCOUrl.isGlobalPayment(url)
    }

    /**
     * Matches by substring anywhere in the URL, so a query parameter containing that text also
     * matches.
     */
    fun isMyOrderUrl(url: String): Boolean {
        return url.contains("my.ticketmaster")
    }

    fun onWebViewError(
        url: String,
        isErrorForMainPage: Boolean?,
        errorCode: Int?,
        errorDescription: CharSequence?
    ) {
        // Only errors flagged true for the main page and carrying a code are reported and end the
        // loading state. Sub-resource errors and null flags or codes are ignored.
        if (isErrorForMainPage != null && isErrorForMainPage != false && errorCode != null) {
            // A malformed url would make URL(url) throw here, before the listener is called.
            tmPurchaseWebAnalyticsListener?.errorOnPageLoad(
                URL(url),
                TMWebViewException(errorCode, errorDescription?.toString() ?: "")
            )
            isWebpageLoading(false)
        }
    }

    fun onConsoleMessage(
        url: String,
        isError: Boolean,
        message: String?
    ): Boolean {
        // Returns true only when an error with a message was reported, and false otherwise,
        // including for non-error messages.
        if (isError && message != null) {
            tmPurchaseWebAnalyticsListener?.errorOnWebpage(
                URL(url),
                TMWebViewException(0, message)
            )
            return true
        }
        return false
    }

    /**
     * Publishes a URL for the view as-is, without the rewrite applied by onLoad and
     * updateCheckoutPaymentUrl, and without changing checkoutUrl.
     */
    fun loadUrl(url: String) {
        loadUrlMutableLiveData.value = url
    }

    /**
     * The checkout match ignores case and can be anywhere in the URL. The payments host match is
     * case-sensitive.
     */
    fun isUrlAllowedToLoadInWebView(url: String): Boolean {
        return url.contains("checkout", ignoreCase = true) || url.contains("payments.ticketmaster")
    }

    /**
     * Only these two fixed help pages qualify, each matched as a substring.
     */
    fun isUrlAllowedInExternalBrowser(url: String): Boolean {
        return url.contains("fees_charge.html?tm_link=_fees_charge") ||
                url.contains("hc/en-nz/articles/360006676014-What-fees-can-I-expect-to-pay-")
    }

    /**
     * Prepends the app tag with no separator. For example, "Mozilla/5.0" becomes
     * "TM-Android-Mobile-App/1.0Mozilla/5.0".
     */
    fun buildUserAgentString(userAgentString: String): String {
        return "TM-Android-Mobile-App/1.0$userAgentString"
    }

    /**
     * True when the WebView has at least one page to go back to, and false for zero or negative
     * counts.
     */
    fun showGoBackInWebView(totalPages: Int): Boolean {
        return totalPages > 0
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Reports a completed purchase and asks the host to close the flow. It leaves checkoutState as
     * it was.
     */
    fun onDoneClicked() {
        eventDetails?.run {
            tmPurchaseUserAnalyticsListener?.onCheckoutFinished(this, TMCheckoutEndReason.UserCompletedPurchase)
        }
        tmPurchaseNavigationListener?.onPurchaseClosed()
    }
}
