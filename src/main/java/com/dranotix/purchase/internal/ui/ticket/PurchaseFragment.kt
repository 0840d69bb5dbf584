package com.dranotix.purchase.internal.ui.ticket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.dranotix.analytics.google.Event
import com.dranotix.analytics.google.GoogleAnalyticsConfiguration
import com.dranotix.analytics.google.ScreenName
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.mobile.discovery.unified.UnifiedWebViewUtil
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseFragmentFactory
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.entity.AnalyticsAppIDs
import com.dranotix.purchase.exception.TMEventNotFoundException
import com.dranotix.purchase.exception.TMFragmentFactoryNotFound
import com.dranotix.purchase.exception.TmInvalidConfigurationException
import com.dranotix.purchase.internal.exception.LoginLauncherException
import com.dranotix.purchase.internal.extension.isError
import com.dranotix.purchase.internal.extension.openInCustomTabs
import com.dranotix.purchase.internal.extension.setVisibility
import com.dranotix.purchase.internal.extension.showErrorDialog
import com.dranotix.purchase.internal.ui.BaseFragment
import com.dranotix.purchase.internal.ui.checkout.entity.CheckoutParams
import com.dranotix.purchase.internal.ui.ticket.delegate.LoginLauncherDelegate
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import com.dranotix.purchase.listener.TMPurchaseWebAnalyticsListener
import com.dranotix.retail.R
import com.dranotix.retail.databinding.FragmentTmPurchaseBinding

import java.io.Serializable

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

/**
 * Hosts the purchase web page in a WebView, wiring login, MFA, checkout, favorites, share and menu
 * actions between the page and PurchaseViewModel. Its arguments must hold TMPurchase,
 * TMPurchaseWebsiteConfiguration and TMAuthenticationParams, keyed by their class names.
 */
class PurchaseFragment : BaseFragment() {
    private val loginLauncherDelegate: LoginLauncherDelegate by inject()
    private val purchaseViewModel: PurchaseViewModel by viewModel()
    private lateinit var tmAuthentication: TMAuthentication
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    var tmPurchaseNavigationListener: TMPurchaseNavigationListener? = null
    var tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener? = null
    var tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null
    var tmPurchaseFavoritesListener: TMPurchaseFavoritesListener? = null
    var tmPurchaseShareListener: TMPurchaseSharingListener? = null
    private lateinit var tmAuthenticationParams: TMAuthenticationParams
    var tmExternalTokenProvider: ExternalTokenProvider? = null
    private var eventId: String = ""
    private var eventUrl: String = ""
    private var errorDialog: AlertDialog? = null
    private lateinit var tmPurchase: TMPurchase
    private lateinit var appInstallerID: String
    private lateinit var appID: String
    private lateinit var tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration
    private var purchaseMenu: Menu? = null

    private var _fragmentTmPurchaseBinding: FragmentTmPurchaseBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     * Callbacks that may fire after teardown read _fragmentTmPurchaseBinding instead.
     */
    private val fragmentTmPurchaseBinding: FragmentTmPurchaseBinding
        get() = _fragmentTmPurchaseBinding!!

    /**
     * Registered as a property initializer so registration happens before the fragment reaches
     * STARTED, which the Activity Result API requires.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // A missing extra still counts as a login success and passes an empty
                    // AccessTokenData to the view model.
                    val accessTokenData = result?.data?.getParcelableExtra<AccessTokenData>(
                        "ACCESS_TOKEN_DATA"
                    ) ?: AccessTokenData()
                    purchaseViewModel.onLoginSuccess(accessTokenData)
                    Timber.i("Login success")
                }

                Activity.RESULT_CANCELED -> {
                    Timber.i("Login Failed/Canceled")
                }
            }
        }
    private val mfaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // An OK result without a device token is only logged; the view model is not
                    // told about it.
                    result?.data?.getStringExtra("DEVICE_VERIFIED_TOKEN")
                        ?.let { deviceToken ->
                            purchaseViewModel.onMFASuccess(deviceToken)
                            Timber.i("MFA OK")
                        } ?: Timber.e("deviceVerificationToken empty")
                }

                Activity.RESULT_CANCELED -> {
                    val mfaError = result.data?.let {
                        // The typed getSerializableExtra overload exists only from API 33; older
                        // releases use the deprecated untyped call with a safe cast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getSerializableExtra("MFA_ERROR", Serializable::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            it.getSerializableExtra("MFA_ERROR") as? Serializable
                        }
                    }
                    Timber.i("MFA canceled $mfaError")
                    // Called even when no error extra came back, so mfaError may be null.
                    purchaseViewModel.onMFAFailed(mfaError)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the arguments are read, so the context is set even when a missing argument
        // throws below.
        setContext(requireContext())
        // Any of the three required arguments missing or of the wrong type throws
        // TmInvalidConfigurationException, so later code may treat these lateinit fields as set.
        tmPurchase = (if (Build.VERSION.SDK_INT >= 33) requireArguments().getParcelable(
            TMPurchase::class.java.name,
            TMPurchase::class.java
        ) else requireArguments().getParcelable<Parcelable>(TMPurchase::class.java.name) as? TMPurchase)
            ?: throw (TmInvalidConfigurationException())
        tmPurchaseWebsiteConfiguration =
            (if (Build.VERSION.SDK_INT >= 33) requireArguments().getParcelable(
                TMPurchaseWebsiteConfiguration::class.java.name,
                TMPurchaseWebsiteConfiguration::class.java
            ) else requireArguments().getParcelable<Parcelable>(TMPurchaseWebsiteConfiguration::class.java.name) as? TMPurchaseWebsiteConfiguration)
                ?: throw (TmInvalidConfigurationException())
        tmAuthenticationParams =
            (if (Build.VERSION.SDK_INT >= 33) requireArguments().getParcelable(
                TMAuthenticationParams::class.java.name,
                TMAuthenticationParams::class.java
            ) else requireArguments().getParcelable<Parcelable>(TMAuthenticationParams::class.java.name) as? TMAuthenticationParams)
                ?: throw (TmInvalidConfigurationException())

        val koin = this.getKoin()
        // The builder is created here, and setupAuthentication creates it again only if this never
        // ran.
        tmAuthenticationBuilder = koin.scopeRegistry.rootScope.get {
            parametersOf(tmAuthenticationParams)
        }
        if (tmPurchaseWebsiteConfiguration.eventId.isNotBlank()) {
            eventId = tmPurchaseWebsiteConfiguration.eventId
        } else {
            // A blank event id reports TMEventNotFoundException, then leaves the screen and skips
            // the rest of setup. appInstallerID and appID stay unset, so onViewCreated would throw
            // if it still ran.
            tmPurchaseNavigationListener?.errorOnEventDetailsPage(TMEventNotFoundException())
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return
        }
        appInstallerID =
            context?.packageName ?: tmPurchaseWebsiteConfiguration.brandName ?: ""
        appID = "com.dranotix.retail"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _fragmentTmPurchaseBinding = FragmentTmPurchaseBinding.inflate(inflater, container, false)
        fragmentTmPurchaseBinding.toolbar.toolbar.overflowIcon?.setTint(
            ContextCompat.getColor(
                requireContext(), R.color.white
            )
        )
        // Tints the toolbar and then hands it to the activity as its action bar. onDestroyView
        // clears it again so the activity keeps no detached view.
        setupToolbar(fragmentTmPurchaseBinding.toolbar.toolbar, tmPurchase.brandColor)
        (activity as? AppCompatActivity)?.setSupportActionBar(fragmentTmPurchaseBinding.toolbar.toolbar)
        return fragmentTmPurchaseBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, with this fragment as lifecycle owner, so the callback is
        // dropped when the fragment is destroyed.
        setOnBackPressedDispatcher()
    }

    private fun goBack() {
        // Back first walks the WebView history, and the purchase is reported closed only when
        // there is no earlier page.
        if (fragmentTmPurchaseBinding.webView.canGoBack()) {
            fragmentTmPurchaseBinding.webView.goBack()
        } else {
            tmPurchaseNavigationListener?.onPurchaseClosed()
        }
    }

    private fun setOnBackPressedDispatcher() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    purchaseViewModel.onBackPressed()
                    // Disabled before goBack, so this callback handles one back press only. The
                    // next press falls through to the activity, even if the WebView still had
                    // history.
                    isEnabled = false
                    goBack()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentTmPurchaseBinding.toolbar.toolbar.setNavigationOnClickListener {
            goBack()
        }
        setupUIObservers()

        // The WebView gets its clients and JavaScript interface before any observer can call
        // loadUrl on it.
        setupWebView()
        setupNavigationObserver()
        setWebViewObservers()

        lifecycleScope.launch {
            // Order matters: authentication must exist before the market lookup, and the market
            // before the Discovery API, and onLoad needs all three.
            setupAuthentication()
            val tmMarkedDomain = purchaseViewModel.getMarket(
                tmAuthentication, tmPurchaseWebsiteConfiguration
            )
            setupDiscoveryAPI(tmMarkedDomain)
            val analyticsAppIDs = AnalyticsAppIDs(appInstallerID, appID)
            purchaseViewModel.onLoad(
                tmAuthentication,
                tmPurchase,
                tmPurchaseWebsiteConfiguration,
                tmPurchaseNavigationListener,
                tmPurchaseWebAnalyticsListener,
                tmPurchaseUserAnalyticsListener,
                tmPurchaseFavoritesListener,
                tmPurchaseShareListener,
                tmDiscoveryAPI,
                analyticsAppIDs,
            )
            // The menu is added only after onLoad, so onPrepareMenu reads menu visibility and
            // favorites that have already been loaded.
            requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
            googleAnalyticsTracker.trackData(GoogleAnalyticsConfiguration(eventID = tmPurchaseWebsiteConfiguration.eventId, screenName = ScreenName.EDP_PAGE, event = Event.PURCHASE, loginStatus = "Login Status: ${purchaseViewModel.isUserLoggedIn()}", appInstallerID = appInstallerID, appID = appID,), {}, {})
        }
    }

    private fun setupDiscoveryAPI(tmMarketDomain: TMMarketDomain) {
        val koin = this.getKoin()
        tmDiscoveryAPI = koin.scopeRegistry.rootScope.get {
            parametersOf(tmPurchase.apiKey, tmMarketDomain)
        }
    }

    private suspend fun setupAuthentication() {
        if (tmAuthenticationBuilder == null) {
            val koin = this.getKoin()
            tmAuthenticationBuilder = koin.scopeRegistry.rootScope.get {
                parametersOf(tmAuthenticationParams)
            }
        }
        tmAuthentication = tmAuthenticationBuilder!!.build(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // The favorites icon is refreshed on each resume, because its state may have changed on
        // another screen.
        if (purchaseViewModel.shouldShowFavorites(
                requireContext().packageName
            )
        ) {
            updateFavoriteMenu(purchaseViewModel.getFavoritesState())
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissed in both onPause and onStop so the dialog never outlives the visible window.
        // Clearing the field keeps a second dismiss from running.
        errorDialog?.let {
            it.dismiss()
            errorDialog = null
        }
    }

    override fun onStop() {
        super.onStop()
        errorDialog?.let {
            it.dismiss()
            errorDialog = null
        }
    }

    private fun setupUIObservers() {
        purchaseViewModel.errorLiveData.observe(viewLifecycleOwner) {
            showTicketSelectionErrorDialog(it.message)
        }
        purchaseViewModel.loadUrlLiveData.observe(viewLifecycleOwner) {
            // Keeps the last URL the view model asked to load.
            eventUrl = it
            Timber.d("loading event url -> $it")
            fragmentTmPurchaseBinding.webView.loadUrl(it)
        }
        purchaseViewModel.loadUrlHttpErrorLiveData.observe(viewLifecycleOwner) { value ->
            value.contentIfNotConsumed?.let { _ ->
                if (!tmPurchaseWebsiteConfiguration.eventUrl.isNullOrEmpty()) {
                    // The configured event name and date fill only empty toolbar fields, so titles
                    // the page has already set are kept.
                    if (fragmentTmPurchaseBinding.toolbar.title.text.isBlank()) {
                        tmPurchaseWebsiteConfiguration.eventName?.let {
                            if (it.isNotBlank()) {
                                fragmentTmPurchaseBinding.toolbar.title.text = it
                            }
                        }
                    }

                    if (fragmentTmPurchaseBinding.toolbar.subtitle.text.isBlank()) {
                        tmPurchaseWebsiteConfiguration.eventDateTime?.let {
                            if (it.isNotBlank()) {
                                purchaseViewModel.setDirectSubtitle(
                                    tmPurchaseWebsiteConfiguration.eventDateTime ?: ""
                                )
                            }
                        }
                    }

                    // Ticketmaster web pages get the app-view query flags appended
                    val url = if (tmPurchaseWebsiteConfiguration.eventUrl?.startsWith(
                            "https://www.ticketmaster"
                        ) == true
                    ) "${tmPurchaseWebsiteConfiguration.eventUrl}?${F_APP_VIEW_TAG}$URL_PLATFORM_TAG$F_APP_BANNER_TAG" else tmPurchaseWebsiteConfiguration.eventUrl
                        ?: ""
                    // The Custom Tabs fallback is always the raw configured URL, without the
                    // app-view flags added above.
                    val fallback = tmPurchaseWebsiteConfiguration.eventUrl ?: ""

                    // handleUrlResponse chooses between loading the URL in the WebView and opening
                    // the fallback in Custom Tabs.
                    purchaseViewModel.handleUrlResponse(
                        url,
                        { fragmentTmPurchaseBinding.webView.loadUrl(url) },
                        { openInCustomTabs(fallback) }
                    )
                }
            }
        }
        purchaseViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            fragmentTmPurchaseBinding.progressBar.setVisibility(it)
        }
        purchaseViewModel.webpageLoadedLiveData.observe(viewLifecycleOwner) {
            fragmentTmPurchaseBinding.webView.setVisibility(it)
        }
        purchaseViewModel.titleLiveData.observe(viewLifecycleOwner) {
            fragmentTmPurchaseBinding.toolbar.title.text = it.trim()
        }
        purchaseViewModel.subtitleTextLiveDate.observe(viewLifecycleOwner) {
            fragmentTmPurchaseBinding.toolbar.subtitle.text = getString(it)
        }
        purchaseViewModel.subtitleDirectTextLiveData.observe(viewLifecycleOwner) {
            fragmentTmPurchaseBinding.toolbar.subtitle.text = it
        }
        purchaseViewModel.subtitleDateLiveData.observe(viewLifecycleOwner) {
            fragmentTmPurchaseBinding.toolbar.subtitle.text = it.toString(requireContext())
        }
        purchaseViewModel.shareLiveData.observe(viewLifecycleOwner) {
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, it)
            }
            startActivity(
                Intent.createChooser(
                    sendIntent, getString(R.string.tm_share_via)
                )
            )
        }
    }

    private fun setupNavigationObserver() {
        purchaseViewModel.openCheckoutLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { checkoutParams ->
                val fragmentFactory = requireActivity().supportFragmentManager.fragmentFactory
                // Checkout is built only through TMPurchaseFragmentFactory. Any other factory
                // throws TMFragmentFactoryNotFound, on purpose, to flag a host that is set up
                // wrongly.
                if (fragmentFactory is TMPurchaseFragmentFactory) {
                    val fragment = fragmentFactory.instantiateCheckout(requireActivity().classLoader)
                    // Checkout gets the same configuration objects this fragment got, under the
                    // same class-name keys, plus the checkout parameters.
                    fragment.arguments = bundleOf(
                        CheckoutParams::class.java.name to checkoutParams,
                        TMPurchaseWebsiteConfiguration::class.java.name to tmPurchaseWebsiteConfiguration,
                        TMPurchase::class.java.name to tmPurchase,
                        TMAuthenticationParams::class.java.name to tmAuthenticationParams
                    )
                    Timber.i("XXX-opening checkout fragment")
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, fragment).commit()
                } else {
                    throw TMFragmentFactoryNotFound("Please use TMPurchaseFragmentFactory")
                }
            }
        }

        purchaseViewModel.openInCustomTabsLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { url ->
                openInCustomTabs(url)
            }
        }
        purchaseViewModel.openLoginLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                Timber.i("Opening login intent")
                try {
                    loginLauncherDelegate.launchLoginScreen(
                        tmAuthenticationParams,
                        tmAuthentication,
                        loginLauncher,
                        tmExternalTokenProvider,
                        requireActivity(),
                        {
                            // After a login, the page is told the current login status, which
                            // isUserLoggedIn reads inside a coroutine.
                            lifecycleScope.launch {
                                UnifiedWebViewUtil.appviewLoginStatusUpdated(
                                    fragmentTmPurchaseBinding.webView,
                                    purchaseViewModel.isUserLoggedIn()
                                )
                            }
                        }, { issuerId, callLoginProvider ->
                            Toast.makeText(
                                activity, R.string.tm_login_error, Toast.LENGTH_SHORT
                            ).show()
                        })
                } catch (e: LoginLauncherException) {
                    Timber.e("external login error $e")
                    Toast.makeText(activity, R.string.tm_login_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
        purchaseViewModel.openMFALiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { mfaData ->
                Timber.i("Opening MFA intent")
                val intent = tmAuthentication.getMFAIntent(
                    requireActivity(),
                    mfaData.memberId,
                    mfaData.fromSmartQueue,
                    mfaData.additionalProperties,
                )
                // A null MFA intent is reported with the generic login error toast.
                intent?.let {
                    mfaLauncher.launch(it)
                } ?: Toast.makeText(activity, R.string.tm_login_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showTicketSelectionErrorDialog(errorMessage: String?) {
        errorDialog = showErrorDialog(
            title = R.string.tm_sorry,
            body = R.string.tm_ticket_selection_error,
            okText = R.string.tm_ok,
            failureMessage = errorMessage,
        ) { dialog, _ ->
            purchaseViewModel.onClose()
            dialog.dismiss()
            goBack()
        }
        errorDialog?.let {
            it.show()
        }
    }

    private fun setWebViewObservers() {
        purchaseViewModel.infoLiveData.observe(viewLifecycleOwner) {
            // These calls run functions the loaded page must define on window. If the page lacks
            // them, nothing visible happens.
            fragmentTmPurchaseBinding.webView.loadUrl("javascript:window.openEventInfoDialog()")
        }
        purchaseViewModel.calendarLiveData.observe(viewLifecycleOwner) {
            fragmentTmPurchaseBinding.webView.loadUrl("javascript:window.toggleCalendar()")
        }
        purchaseViewModel.refreshMenuLiveData.observe(viewLifecycleOwner) {
            // Makes the menu call onPrepareMenu again, which recomputes the visibility of each
            // item.
            requireActivity().invalidateOptionsMenu()
        }
        purchaseViewModel.updateDeviceTokenLiveData.observe(viewLifecycleOwner) {
            Timber.i("PurchaseFragment appviewMfaCompletedSuccess")
            UnifiedWebViewUtil.appviewMfaCompletedSuccess(fragmentTmPurchaseBinding.webView, it)
        }
        purchaseViewModel.mfaFailedLiveData.observe(viewLifecycleOwner) { event ->
            Timber.i("PurchaseFragment mfaFailedLiveData: $event")
            event.getContentIfNotHandled()?.let { error ->
                UnifiedWebViewUtil.appviewMfaCompletedFailure(
                    fragmentTmPurchaseBinding.webView,
                    error
                )
            }
        }
        purchaseViewModel.favoriteLiveData.observe(viewLifecycleOwner) {
            Timber.i("XXX-PurchaseFragment favoriteLiveData value: $it")
            // The new favorite state is stored first, so the icon is drawn from the stored value.
            purchaseViewModel.setFavoritesState(it)
            updateFavoriteMenu(purchaseViewModel.getFavoritesState())
        }
        purchaseViewModel.updateLoginLiveData.observe(viewLifecycleOwner) {
            Timber.i("XXX-PurchaseFragment updateLoginLiveData: $it")
            UnifiedWebViewUtil.appviewLoginStatusUpdated(fragmentTmPurchaseBinding.webView, it)
        }
    }

    private fun setupWebView() {
        fragmentTmPurchaseBinding.webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            allowFileAccess = true
            // The view model extends the default user agent instead of replacing it, and an empty
            // string stands in when there is none.
            userAgentString = purchaseViewModel.buildUserAgentString(userAgentString ?: "")
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // The interface is registered before any page loads so page scripts can find it, and
        // onDestroyView removes it under the same name.
        fragmentTmPurchaseBinding.webView.addJavascriptInterface(
            purchaseViewModel.getJavascriptInterface(), purchaseViewModel.javascriptInterfaceName
        )

        fragmentTmPurchaseBinding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Timber.e(
                    "onReceivedError main page error -> ${request?.isForMainFrame}, error -> ${error?.errorCode}, url -> ${request?.url}"
                )
                purchaseViewModel.onWebViewError(
                    _fragmentTmPurchaseBinding?.webView?.url ?: "",
                    request?.isForMainFrame,
                    error?.errorCode,
                    error?.description
                )
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The base WebViewClient cancels the request, so SSL errors are only logged and
                // the page load does not go on.
                super.onReceivedSslError(view, handler, error)
                Timber.e("error -> $error")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                Timber.e(
                    "onReceivedHttpError main page error -> ${request?.isForMainFrame}, error -> ${errorResponse?.statusCode} ${errorResponse?.mimeType}, url -> ${request?.url}"
                )
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // Returning true stops the WebView from loading the URL itself. A null request
                // becomes the string "null".
                return purchaseViewModel.shouldHandleUrl(request?.url.toString())
            }
        }

        fragmentTmPurchaseBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Timber.e(
                    "onConsoleMessage Webview error ${consoleMessage?.message()} -- From line ${consoleMessage?.lineNumber()} of ${consoleMessage?.sourceId()}"
                )
                // The view model's return value tells the WebView whether the message was handled.
                return purchaseViewModel.onConsoleMessage(
                    fragmentTmPurchaseBinding.webView.url ?: "",
                    consoleMessage?.isError,
                    consoleMessage?.message()
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clients and the interface are detached and the WebView is removed from its parent before
        // destroy, so no callback comes in on a torn-down view.
        _fragmentTmPurchaseBinding?.webView?.webChromeClient = null
        _fragmentTmPurchaseBinding?.webView?.removeJavascriptInterface(
            purchaseViewModel.javascriptInterfaceName
        )
        _fragmentTmPurchaseBinding?.root?.removeView(
            _fragmentTmPurchaseBinding?.webView
        )
        _fragmentTmPurchaseBinding?.webView?.removeAllViews()
        _fragmentTmPurchaseBinding?.webView?.destroy()
        _fragmentTmPurchaseBinding = null
        (activity as? AppCompatActivity)?.setSupportActionBar(null)
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Clears the menu first so items from an earlier menu are not duplicated.
            menu.clear()
            menuInflater.inflate(R.menu.tm_purchase_menu, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            // Kept so updateFavoriteMenu can change the icon outside menu callbacks. It stays null
            // until the menu is first prepared.
            purchaseMenu = menu
            menu.findItem(R.id.purchase_menu_item_favorite)?.let {
                if (purchaseViewModel.shouldShowFavorites(requireContext().packageName)) {
                    updateFavoriteMenu(purchaseViewModel.getFavoritesState())
                }
                // Info, calendar and share stay hidden while getMenuVisibility returns null.
                it.isVisible = purchaseViewModel.shouldShowFavorites(requireContext().packageName)
            }
            menu.findItem(R.id.purchase_menu_item_info)?.let {
                it.isVisible = purchaseViewModel.getMenuVisibility()?.showInfo == true
            }
            menu.findItem(R.id.purchase_menu_item_calendar)?.let {
                it.isVisible = purchaseViewModel.getMenuVisibility()?.showCalendar == true
            }
            menu.findItem(R.id.purchase_menu_item_share)?.let {
                it.isVisible = purchaseViewModel.getMenuVisibility()?.showShare == true
            }
            // Info and calendar use action views, which do not go through onMenuItemSelected, so
            // their clicks are wired here.
            menu.findItem(R.id.purchase_menu_item_info)?.actionView?.setOnClickListener {
                purchaseViewModel.onInfoMenuItemClicked()
            }
            menu.findItem(R.id.purchase_menu_item_calendar)?.actionView?.setOnClickListener {
                purchaseViewModel.onCalendarMenuItemClicked()
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.purchase_menu_item_share -> {
                    purchaseViewModel.onShareMenuItemClicked()
                    true
                }

                R.id.purchase_menu_item_favorite -> {
                    purchaseViewModel.onFavoriteMenuItemClicked()
                    true
                }

                else -> false
            }
        }
    }

    private fun updateFavoriteMenu(state: Boolean) {
        val res = if (state) R.drawable.baseline_favorite_24 else R.drawable.baseline_favorite_border_24
        val icon = ContextCompat.getDrawable(requireActivity(), res)
        // Does nothing before the menu exists, so onResume has no effect until onPrepareMenu has
        // run once.
        purchaseMenu?.findItem(R.id.purchase_menu_item_favorite)?.setIcon(icon)
    }

    companion object {
        /**
         * Each flag starts with "&". The URL builder puts "?" before the first one, so the query
         * begins "?&f_appview=true".
         */
        private const val F_APP_BANNER_TAG = "&f_appbanner=false"
        private const val F_APP_VIEW_TAG = "&f_appview=true"
        private const val URL_PLATFORM_TAG = "&client_platform=android"
    }
}
