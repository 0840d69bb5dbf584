package com.dranotix.purchase.internal.ui.ticket

import android.content.Context
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.dranotix.analytics.google.GoogleAnalyticsConfiguration
import com.dranotix.analytics.google.GoogleAnalyticsTracker
import com.dranotix.analytics.google.ScreenName
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.isError
import com.dranotix.discoveryapi.usecase.isSuccess
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.mobile.discovery.unified.UnifiedWebViewUtil
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.entity.AnalyticsAppIDs
import com.dranotix.purchase.exception.TMWebViewException
import com.dranotix.purchase.internal.extension.isEventUrl
import com.dranotix.purchase.internal.ui.checkout.entity.CheckoutParams
import com.dranotix.purchase.internal.ui.ticket.delegate.MenuDelegate
import com.dranotix.purchase.internal.ui.ticket.entity.MFADetails
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketJavaScriptInterface
import com.dranotix.purchase.internal.ui.webview.ProgressBarTimer
import com.dranotix.purchase.internal.usecase.cookie.SaveMFACookieUseCase
import com.dranotix.purchase.internal.usecase.ticket.GetTicketSelectionUrlUseCase
import com.dranotix.purchase.internal.usecase.ticket.TicketUrlHandlers
import com.dranotix.purchase.internal.util.Event
import com.dranotix.purchase.internal.util.TimeDuration
import com.dranotix.purchase.internal.util.getDomainList
import com.dranotix.purchase.internal.util.getHmacCookie
import com.dranotix.purchase.internal.util.getSotcCookie
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import com.dranotix.purchase.listener.TMPurchaseWebAnalyticsListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import timber.log.Timber

class PurchaseViewModel(
    private val getTicketSelectionUrlUseCase: GetTicketSelectionUrlUseCase,
    private val timeDuration: TimeDuration,
    private val progressBarTimer: ProgressBarTimer,
    private val ticketJavaScriptInterface: TicketJavaScriptInterface,
    private val ticketUrlHandlers: TicketUrlHandlers,
    private val saveMFACookieUseCase: SaveMFACookieUseCase,
    subtitleDateFormatter: SubtitleDateFormatter,
    menuDelegate: MenuDelegate,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
    private val cookieManager: CookieManager,
    private val googleAnalyticsTracker: GoogleAnalyticsTracker,
    private val context: Context,
) : ViewModel(),
    SubtitleDateFormatter by subtitleDateFormatter,
    MenuDelegate by menuDelegate {
    companion object {
        private const val DELAY = 100L
    }

    private val loadUrlMutableLiveData = MutableLiveData<String>()
    val loadUrlLiveData: LiveData<String>
        get() = loadUrlMutableLiveData

    private val loadUrlMutableHttpErrorLiveData = MutableLiveData<SingleLiveDataValue<Int>>()
    val loadUrlHttpErrorLiveData: LiveData<SingleLiveDataValue<Int>>
        get() = loadUrlMutableHttpErrorLiveData

    private val loadingMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingLiveData: LiveData<Boolean>
        get() = loadingMutableLiveData

    private val webpageLoadedMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val webpageLoadedLiveData: LiveData<Boolean>
        get() = webpageLoadedMutableLiveData

    private val titleMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val titleLiveData: LiveData<String>
        get() = titleMutableLiveData

    private val errorMutableLiveData: MutableLiveData<Exception> = MutableLiveData()
    val errorLiveData: LiveData<Exception>
        get() = errorMutableLiveData

    private val openCheckoutMutableLiveData: MutableLiveData<Event<CheckoutParams>> =
        MutableLiveData()
    val openCheckoutLiveData: LiveData<Event<CheckoutParams>>
        get() = openCheckoutMutableLiveData

    private val openInCustomTabsMutableLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    val openInCustomTabsLiveData: LiveData<Event<String>>
        get() = openInCustomTabsMutableLiveData

    private val updateDeviceTokenMutableLiveData: MutableLiveData<String> = MutableLiveData()
    val updateDeviceTokenLiveData: LiveData<String>
        get() = updateDeviceTokenMutableLiveData

    private val updateLoginMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val updateLoginLiveData: LiveData<Boolean>
        get() = updateLoginMutableLiveData

    private val mfaFailedMutableLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    val mfaFailedLiveData: LiveData<Event<String>>
        get() = mfaFailedMutableLiveData

    private val openLoginMutableLiveData: MutableLiveData<Event<Unit>> = MutableLiveData()
    val openLoginLiveData: LiveData<Event<Unit>>
        get() = openLoginMutableLiveData

    private val openMFAMutableLiveData: MutableLiveData<Event<MFADetails>> = MutableLiveData()
    val openMFALiveData: LiveData<Event<MFADetails>>
        get() = openMFAMutableLiveData

    var favoritesState = false
    private var isMfaFlow = false
    private var checkoutUrl = ""
    private var eventDetailsPageUrl = ""
    private var secureCheckoutUrl = ""
    val javascriptInterface: TicketJavaScriptInterface
        get() = ticketJavaScriptInterface
    private var eventDetails: DiscoveryEvent? = null
    private lateinit var tmAuthentication: TMAuthentication
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    private var tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener? = null
    private var tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null
    private lateinit var tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration
    private var tmPurchaseFavoritesListener: TMPurchaseFavoritesListener? = null
    private var analyticAppIDs: AnalyticsAppIDs? = null
    private var isQueue = false
    private var tmPurchaseNavigationListener: TMPurchaseNavigationListener? = null
    val javascriptInterfaceName = "android"

    /**
     * All listeners and the lateinit dependencies are set before the event fetch starts, since the
     * fetch and the URL handlers read them.
     */
    fun onLoad(
        tmAuthentication: TMAuthentication,
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        tmPurchaseNavigationListener: TMPurchaseNavigationListener?,
        tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener?,
        tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener?,
        tmPurchaseFavoritesListener: TMPurchaseFavoritesListener?,
        tmPurchaseSharingListener: TMPurchaseSharingListener?,
        tmDiscoveryAPI: TMDiscoveryAPI,
        analyticsAppIDs: AnalyticsAppIDs
    ) {
        this.tmPurchaseWebsiteConfiguration = tmPurchaseWebsiteConfiguration
        this.tmPurchaseNavigationListener = tmPurchaseNavigationListener
        this.tmPurchaseUserAnalyticsListener = tmPurchaseUserAnalyticsListener
        this.tmPurchaseWebAnalyticsListener = tmPurchaseWebAnalyticsListener
        this.tmPurchaseFavoritesListener = tmPurchaseFavoritesListener
        this.tmAuthentication = tmAuthentication
        this.tmDiscoveryAPI = tmDiscoveryAPI
        this.analyticAppIDs = analyticsAppIDs
        setupTicketWebViewListeners()
        setupTicketJavaScriptListeners()
        setMenuListeners(tmPurchaseWebsiteConfiguration, tmPurchaseFavoritesListener, tmPurchaseUserAnalyticsListener, tmPurchaseSharingListener)
        ticketJavaScriptInterface.startAnimating()
        timeDuration.setStartTime()
        fetchEventDetails(tmPurchase, tmPurchaseWebsiteConfiguration)
    }

    fun onWebViewError(
        url: String?,
        isErrorForMainPage: Boolean?,
        errorCode: Int?,
        errorDescription: CharSequence?
    ) {
        // Only main-page errors with a known URL and code are reported. Subresource failures leave
        // the loading animation running.
        if (url != null && errorCode != null && isErrorForMainPage == true) {
            tmPurchaseWebAnalyticsListener?.errorOnPageLoad(
                URL(url),
                TMWebViewException(
                    errorCode,
                    errorDescription?.toString() ?: ""
                )
            )
            ticketJavaScriptInterface.onStopAnimation?.invoke()
        }
    }

    /**
     * Returns true only when an error message was reported, and false for non-errors or a null
     * message.
     */
    fun onConsoleMessage(url: String, isError: Boolean, message: String?) = if (isError) {
        message?.let {
            tmPurchaseWebAnalyticsListener?.errorOnWebpage(
                URL(url),
                TMWebViewException(0, it)
            )
            true
        } ?: false
    } else {
        false
    }

    private fun notifyWebpageLoaded(isLoading: Boolean) {
        if (!isLoading) {
            timeDuration.setEndTime()
            timeDuration.clear()
        }
    }

    private fun showProgressBar(isLoading: Boolean) {
        loadingMutableLiveData.postValue(isLoading)
    }

    fun onBackPressed() {
        eventDetails?.let {
            tmPurchaseUserAnalyticsListener?.onTicketSelectionFinished(
                it,
                TMTicketSelectionEndReason.UserDismissedTicketSelection
            )
        }
    }

    // Retries the request once when the first attempt fails.
    private suspend fun fetchEventDetails(eventId: String): Resource<DiscoveryEvent> {
        // A failed lookup is tried exactly once more with the same eventId. The second result is
        // returned whether it succeeds or fails.
        var response =
            tmDiscoveryAPI.getEventService().getEventDetailsResult(eventId)
        if (response.isError()) {
            response =
                tmDiscoveryAPI.getEventService().getEventDetailsResult(eventId)
        }
        return response
    }

    private fun fetchEventDetails(
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration
    ) {
        viewModelScope.launch(ioCoroutineDispatcher) {
            progressBarTimer.startProgressBarTimer({ showProgressBar(true) }, this)
            fetchEventDetails(tmPurchaseWebsiteConfiguration.eventId).let { result ->
                if (result.isSuccess()) {
                    eventDetails = result.data
                    eventDetails?.let {
                        tmPurchaseUserAnalyticsListener?.onTicketSelectionStarted(event = it)
                    }
                    // The market comes from the authentication locale when one is set and maps to
                    // a domain. Otherwise it falls back to the configured hostType.
                    val market = tmAuthentication.configuration?.base?.localeString?.let { localeString ->
                        toTMMarketDomain(localeString)
                    } ?: tmPurchaseWebsiteConfiguration.hostType
                    eventDetailsPageUrl =
                        getTicketSelectionUrlUseCase.getUrl(
                            market,
                            tmPurchase,
                            tmPurchaseWebsiteConfiguration, eventDetails?.hostID
                        )
                    // The event is treated as incomplete when it has no name, or when it has
                    // neither localStartTime nor startDate. Title and subtitle then come from the
                    // website configuration, and blank values there are skipped.
                    // setEventForToolbar is called only on the complete-event path.
                    if (eventDetails?.name.isNullOrBlank() || (
                        eventDetails?.localStartTime.isNullOrBlank() &&
                            eventDetails?.startDate.isNullOrBlank()
                        )
                    ) {
                        tmPurchaseWebsiteConfiguration.eventName?.let {
                            if (it.isNotBlank()) {
                                titleMutableLiveData.postValue(it)
                            }
                        }
                        tmPurchaseWebsiteConfiguration.eventDateTime?.let {
                            if (it.isNotBlank()) {
                                setDirectSubtitle(it)
                            }
                        }
                    } else {
                        eventDetails?.let {
                            setTitleAndSubtitle(it)
                            setEventForToolbar(it)
                        }
                    }
                    handleUrlResponse(
                        eventDetailsPageUrl,
                        { loadUrlMutableLiveData.postValue(eventDetailsPageUrl) },
                        { loadUrlMutableHttpErrorLiveData.postValue(SingleLiveDataValue(it)) }
                    )
                } else {
                    // A failure without an Exception is wrapped in an Exception with an empty
                    // message, so listeners always receive a non-null Exception.
                    val error = result.getError() as? Exception ?: Exception("")
                    errorMutableLiveData.postValue(
                        Exception(
                            "Could not fetch event details."
                        )
                    )
                    tmPurchaseNavigationListener?.errorOnEventDetailsPage(error)
                    // eventDetailsPageUrl is still "" on this path unless an earlier load set it,
                    // and URL("") throws. runCatching keeps that from cancelling the coroutine.
                    runCatching {
                        tmPurchaseWebAnalyticsListener?.errorOnPageLoad(
                            URL(eventDetailsPageUrl),
                            error
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.IO even when the caller is on Main. Each timeout is 7000 ms, so an
     * unresponsive host can take about 14 s before responseCode throws. The connection is always
     * disconnected, even when responseCode throws.
     */
    private suspend fun checkUrlStatus(url: String): Int = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = HTTPConstants.CONNECTION_TIMEOUT
        connection.readTimeout = HTTPConstants.READ_TIMEOUT
        try {
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }

    fun handleUrlResponse(
        url: String,
        success: (() -> Unit)? = null,
        error: ((Int) -> Unit)? = null
    ) {
        // Launched on Main so the success and error callbacks run on the main thread. The network
        // call moves to IO inside checkUrlStatus.
        viewModelScope.launch(Dispatchers.Main) {
            val status = checkUrlStatus(url)

            // A 401 counts as success, so a page that needs sign-in still loads in the web view
            // and can ask for login itself. Any other status, such as 404 or 500, goes to the
            // error callback with that code.
            if (status == 200 || status == 401) {
                success?.invoke()
            } else {
                error?.invoke(status)
            }
        }
    }

    fun setDirectSubtitle(title: String) {
        setSubtitle(title)
    }

    private fun setTitleAndSubtitle(event: DiscoveryEvent) {
        titleMutableLiveData.postValue(event.name ?: "")
        setSubtitle(event)
    }

    private fun setEventForToolbar(it: DiscoveryEvent) {
        // An empty externalURL is treated like a missing one, and the toolbar then uses the ticket
        // selection page URL.
        setData(it, it.externalURL?.ifEmpty { null } ?: eventDetailsPageUrl)
    }

    fun buildUserAgentString(userAgentString: String) =
        "TM-Android-Mobile-App/1.0" + userAgentString

    /**
     * The handlers are re-wired with the current eventDetails and listeners on every call, so they
     * never hold state from an earlier URL. The return value of shouldHandle decides whether the
     * web view skips its own load.
     */
    fun shouldHandleUrl(url: String): Boolean {
        val uri = URI(url)

        with(ticketUrlHandlers) {
            setUpData(eventDetails, tmPurchaseNavigationListener)
            setupHandlers()
            setUpListeners(
                handleUrlForCheckout = {
                    Timber.d("XXX-handleUrlForCheckout url -> $it")
                    checkoutUrl = uri.toString()
                    Timber.d("XXX-Sending value in login live data from handleUrlForCheckout")
                    viewModelScope.launch {
                        if (isUserLoggedIn()) {
                            tmAuthentication.getToken(AuthSource.HOST)?.let { token ->
                                setAccessToken(token)
                            }
                        } else {
                            openLoginMutableLiveData.value = Event(Unit)
                        }
                    }
                },
                handleUrlForLiveNationStream = {
                    openInCustomTabsMutableLiveData.value = Event(it.toString())
                },
                handleUrlForDefaultUseCase = {
                    openInCustomTabsMutableLiveData.value = Event(it.toString())
                    if (!it.isEventUrl()) {
                        tmPurchaseNavigationListener?.onPurchaseClosed()
                    }
                },
                handleUrlForQueue = {
                    loadUrlMutableLiveData.value = it.toString()
                },
                handleSupportedUrl = {
                    viewModelScope.launch {
                        // secureCheckoutUrl is stored before the login check. After a later login,
                        // setAccessToken opens it instead of the regular checkout.
                        secureCheckoutUrl = it.toString()
                        if (isUserLoggedIn()) {
                            tmAuthentication.getToken(AuthSource.HOST)?.let { token ->
                                setAccessToken(token)
                            }
                        } else {
                            openLoginMutableLiveData.value = Event(Unit)
                        }
                    }
                }
            )
            return shouldHandle(uri)
        }
    }

    /**
     * When the MFA flow is active, only cookies are set and no checkout opens. In that case a
     * pending checkoutUrl or secureCheckoutUrl stays stored.
     */
    private fun setAccessToken(accessToken: String) {
        if (isMfaFlow) {
            mfaAccessTokenCallback(accessToken)
        } else {
            setupWebCookies(accessToken)
            // A pending secure checkout URL is opened instead of the regular checkout.
            if (secureCheckoutUrl.isNotEmpty()) {
                openSecureCheckout()
            } else {
                openCheckout(accessToken)
            }
        }
    }

    fun onLoginSuccess(accessTokenData: AccessTokenData) {
        setAccessToken(accessTokenData.hostAccessToken)
    }

    fun onLoginSuccess(accessToken: String) {
        setAccessToken(accessToken)
    }

    /**
     * isMfaFlow is cleared before the token fetch, so the next setAccessToken call goes back to
     * the checkout path.
     */
    fun onMFASuccess(deviceVerificationToken: String) {
        isMfaFlow = false
        viewModelScope.launch {
            updateDeviceTokenMutableLiveData.value = deviceVerificationToken
            tmAuthentication.getToken(AuthSource.HOST)?.let {
                setupWebCookies(it)
            }
        }
    }

    /**
     * The URL is cleared after it is emitted, so a later setAccessToken falls back to the regular
     * checkout.
     */
    private fun openSecureCheckout() {
        openInCustomTabsMutableLiveData.value = Event(secureCheckoutUrl)
        if (!secureCheckoutUrl.isEvent()) {
            tmPurchaseNavigationListener?.onPurchaseClosed()
        }
        secureCheckoutUrl = ""
    }

    private fun openCheckout(accessToken: String) {
        Timber.i("XXX-PurchaseViewModel openCheckout")
        // A null localeString is passed straight to toTMMarketDomain here. A null result uses
        // hostType.
        val market = toTMMarketDomain(tmAuthentication.configuration?.base?.localeString)
            ?: tmPurchaseWebsiteConfiguration.hostType
        eventDetails?.let {
            val checkoutParams = CheckoutParams(checkoutUrl, accessToken, it, market)
            googleAnalyticsTracker.trackData(
                GoogleAnalyticsConfiguration(
                    appID = analyticAppIDs?.appID,
                    appInstallerID = analyticAppIDs?.appInstallerID,
                    screenName = ScreenName.PURCHASE_PAGE,
                    event = com.dranotix.analytics.google.Event.CHECKOUT,
                    eventID = it.discoveryID,
                    venueID = it.venues?.firstOrNull()?.discoveryID,
                    venueName = it.venues?.firstOrNull()?.name,
                    eventName = it.name,
                    loginStatus = "Login Status: ${true}",
                ),
                { result ->
                    Timber.i("XXX-Open checkout tracking result: $result")
                },
                {
                    Timber.i("XXX-Open checkout tracking done")
                }
            )

            Timber.i("XXX-PurchaseViewModel openCheckout checkoutParams: $checkoutParams")
            openCheckoutMutableLiveData.value = Event(
                checkoutParams
            )
            // Cleared after the checkout event is emitted, so the same checkout URL is not reused
            // by a later login.
            checkoutUrl = ""

            tmPurchaseUserAnalyticsListener?.onTicketSelectionFinished(
                it,
                TMTicketSelectionEndReason.CheckoutBegan
            )
        } ?: run {
            Timber.i("Event details null")
            errorMutableLiveData.value = Exception("Can't go to checkout. Please try again.")
        }
    }

    // Fires once the cookies for all but one domain have been set.
    private fun updateWebCookiesListener() {
        // Cookies are set for every domain in getDomainList(), and only the sotc callback counts,
        // so each domain adds one. The target is size - 1, so with 4 domains the login update
        // fires on the 3rd callback, not the 4th. The counter is reset to 0 so a later
        // setupWebCookies round can fire again.
        if (++webCookiesCount == (getDomainList().size - 1)) {
            webCookiesSet()
            webCookiesCount = 0
        }
    }

    private val webCookiesSet: () -> Unit = {
        updateLoginMutableLiveData.postValue(true)
    }

    /**
     * Called on the MFA path of setAccessToken. It only sets cookies and never opens checkout.
     */
    private val mfaAccessTokenCallback: (String) -> Unit = { accessToken ->
        setupWebCookies(accessToken)
    }

    private fun setupWebCookies(accessToken: String) {
        viewModelScope.launch(mainCoroutineDispatcher) {
            getDomainList().forEach {
                // The hmac cookie is set before the sotc cookie for each domain, but only the sotc
                // callback advances webCookiesCount. The hmac cookie's outcome therefore never
                // affects when updateLoginLiveData is posted.
                cookieManager.setCookie(it, getHmacCookie(accessToken)) { status ->
                    Timber.i("XXX-Setting hmac cookie for $it with status $status")
                }
                cookieManager.setCookie(it, getSotcCookie(accessToken)) { status ->
                    Timber.i("XXX-Setting sotc cookie for $it with status $status")
                    updateWebCookiesListener()
                }
            }

            // flush() runs right after the setCookie calls are issued, not after their callbacks
            // report back.
            cookieManager.flush()
        }
    }

    private var webCookiesCount = 0

    private fun setupTicketJavaScriptListeners() {
        ticketJavaScriptInterface.apply {
            onStartAnimation = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface onStartAnimation called")

                showProgressBar(true)
                webpageLoadedMutableLiveData.postValue(false)
            }

            onStopAnimation = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface onStopAnimation called")

                showProgressBar(false)
                webpageLoadedMutableLiveData.postValue(true)
                // notifyWebpageLoaded(true) returns without recording an end time, because that
                // method acts only on false.
                notifyWebpageLoaded(true)
            }

            onViewList = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface onViewList called")

                eventDetails?.let {
                    tmPurchaseUserAnalyticsListener?.onSubPageOpened(
                        it,
                        TMPurchaseSubPage.EdpListView
                    )

                    viewModelScope.launch {
                        updateLoginMutableLiveData.value = isUserLoggedIn()
                    }
                }
            }

            onViewMap = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface onViewMap called")

                eventDetails?.let {
                    tmPurchaseUserAnalyticsListener?.onSubPageOpened(
                        it,
                        TMPurchaseSubPage.EdpSeatMap
                    )
                }
            }

            onViewOfferCard = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface onViewOfferCard called")

                eventDetails?.let {
                    tmPurchaseUserAnalyticsListener?.onSubPageOpened(
                        it,
                        TMPurchaseSubPage.EdpOfferCard
                    )
                }
            }

            onError = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface onError called")

                tmPurchaseWebAnalyticsListener?.errorOnWebpage(
                    URL(""),
                    Exception(it)
                )
            }

            onShowSignInCallback = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface onShowSignInCallback called")

                viewModelScope.launch {
                    if (!isUserLoggedIn()) {
                        openLoginMutableLiveData.value = Event(Unit)
                    }
                }
            }

            onUpdateLoginCallback = {
                Timber.i("XXX-PurchaseViewModel ticketJavaScriptInterface onUpdateLoginCallback called")

                viewModelScope.launch {
                    updateLoginMutableLiveData.value = isUserLoggedIn()
                }
            }

            didViewQueueIt = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface didViewQueueIt called")

                isQueue = true
                // The payload is parsed as a JSON string literal first and its inner text is then
                // read for MFA params. A payload that is not a JSON string makes asString throw.
                val params = UnifiedWebViewUtil.getMfaParams(JsonParser.parseString(it).asString)
                viewModelScope.launch {
                    if (params.isNotEmpty() && !isUserLoggedIn()) {
                        openLoginMutableLiveData.value = Event(Unit)
                    }
                }
            }

            onSignOut = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface onSignOut called")

                // Posts logged-out at once so the UI updates before the token check finishes. The
                // coroutine then sets the state actually reported by the token.
                updateLoginMutableLiveData.postValue(false)
                viewModelScope.launch {
                    updateLoginMutableLiveData.value = isUserLoggedIn()
                }
            }

            enableCalendar = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface enableCalendar called")

                refreshMenu()
            }

            appSpaLoaded = {
                // optString returns "" for a missing key, never null, so the fetch still runs with
                // an empty id.
                JSONObject(it).optString("eventId")?.let { eventId ->
                    viewModelScope.launch {
                        val result = fetchEventDetails(eventId)
                        if (result.isSuccess()) {
                            result.data?.let { event ->
                                eventDetails = event
                                setTitleAndSubtitle(event)
                                setEventForToolbar(event)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupTicketWebViewListeners() {
        ticketJavaScriptInterface.ticketWebViewListener.apply {
            onPageViewed = {
                Timber.i("PurchaseViewModel ticketWebViewListener onPageViewed called")

                tmPurchaseWebAnalyticsListener?.onWebpageReportedUALPageView(it)
            }

            onActionPerformed = {
                Timber.i("PurchaseViewModel ticketWebViewListener onActionPerformed called")

                tmPurchaseWebAnalyticsListener?.onWebpageReportedUALUserAction(it)
            }

            onShowSignInWithJsonCallback = {
                Timber.i("PurchaseViewModel ticketWebViewListener onShowSignInWithJsonCallback called")

                // Marks the MFA flow only when the payload carries MFA params. Login opens only
                // for a signed-out user.
                if (UnifiedWebViewUtil.getMfaParams(it).isNotEmpty()) isMfaFlow = true
                viewModelScope.launch {
                    if (!isUserLoggedIn()) {
                        openLoginMutableLiveData.value = Event(Unit)
                    }
                }
            }

            onLoginStatusRequestedCallback = {
                Timber.i("XXX-PurchaseViewModel ticketWebViewListener onLoginStatusRequestedCallback called")

                viewModelScope.launch {
                    updateLoginMutableLiveData.value = isUserLoggedIn()
                }
            }

            onInitMFACallback = {
                Timber.i("PurchaseViewModel ticketJavaScriptInterface ticketWebViewListener onInitMFACallback called")
                val params =
                    UnifiedWebViewUtil.getMfaParams(JsonParser.parseString(it).asString)
                viewModelScope.launch {
                    // Unlike the sign-in callback, this opens login even when a token exists,
                    // because the MFA flow needs a fresh verification.
                    if (params.isNotEmpty()) {
                        isMfaFlow = true
                        openLoginMutableLiveData.value = Event(Unit)
                    }
                }
            }
        }

        // This handler reads the payload directly as the MFA params string, while the web view
        // listener variant unwraps a JSON string first.
        ticketJavaScriptInterface.onInitMFACallback = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onInitMFACallback called json: $it")
            val params = UnifiedWebViewUtil.getMfaParams(it)
            viewModelScope.launch {
                if (params.isNotEmpty()) {
                    isMfaFlow = true
                    openLoginMutableLiveData.value = Event(Unit)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun onMFAFailed(mfaError: Serializable?) {
        mfaFailedMutableLiveData.postValue(Event("MFA failed $mfaError"))
    }

    /**
     * A null or empty host token counts as signed out.
     */
    suspend fun isUserLoggedIn() =
        !(tmAuthentication.getToken(AuthSource.HOST)).isNullOrEmpty()

    fun onClose() {
        tmPurchaseNavigationListener?.onPurchaseClosed()
        // An empty DiscoveryEvent is reported because event details may not have loaded yet.
        tmPurchaseUserAnalyticsListener?.onTicketSelectionFinished(
            DiscoveryEvent(),
            TMTicketSelectionEndReason.TicketSelectionError
        )
    }

    internal fun shouldShowFavorites(packageName: String) =
        "com.dranotix.mobile.android.na".equals(packageName, true) ||
            "com.dranotix.purchase".equals(packageName, true)

    fun getMarket(
        tmAuthentication: TMAuthentication?,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration
    ): TMMarketDomain = toTMMarketDomain(tmAuthentication?.configuration?.base?.localeString)
        ?: tmPurchaseWebsiteConfiguration.hostType

    object HTTPConstants {
        const val CONNECTION_TIMEOUT = 7000
        const val READ_TIMEOUT = 7000
    }
}
