/*
 * Shows a checkout web page in a WebView and passes its navigation, errors and console output to
 * CheckoutViewModel. The ViewModel in turn drives the toolbar text, progress bar, cart timer and
 * which URL to load, through LiveData observed here. onCreate reads four required parcelables from
 * the arguments and throws TmInvalidConfigurationException if any is missing. onViewCreated
 * configures the WebView, wires the observers and only then calls onLoad, so the first URL emitted
 * reaches a WebView that is already set up. Leaving checkout goes through a release-tickets
 * confirmation and then goBack; on the ViewModel's signal the fragment replaces itself with the
 * purchase fragment from TMPurchaseFragmentFactory.
 */
package com.dranotix.purchase.internal.ui.checkout

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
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
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dranotix.analytics.google.Event
import com.dranotix.analytics.google.GoogleAnalyticsConfiguration
import com.dranotix.analytics.google.ScreenName
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseFragmentFactory
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.entity.AnalyticsAppIDs
import com.dranotix.purchase.exception.TMFragmentFactoryNotFound
import com.dranotix.purchase.exception.TmInvalidConfigurationException
import com.dranotix.purchase.internal.extension.isError
import com.dranotix.purchase.internal.extension.openInCustomTabs
import com.dranotix.purchase.internal.extension.setVisibility
import com.dranotix.purchase.internal.extension.showErrorDialog
import com.dranotix.purchase.internal.extension.showWarningDialog
import com.dranotix.purchase.internal.ui.BaseFragment
import com.dranotix.purchase.internal.ui.checkout.entity.CheckoutParams
import com.dranotix.purchase.internal.util.internationalSubdomains
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import com.dranotix.purchase.listener.TMPurchaseWebAnalyticsListener
import com.dranotix.retail.R
import com.dranotix.retail.databinding.FragmentTmCheckoutBinding
import java.net.URI
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

internal class CheckoutFragment : BaseFragment() {

    /**
     * Assigned by the host before the view exists. They are read in onViewCreated and handed to
     * checkoutViewModel.onLoad, and the user analytics listener is also called directly for
     * checkout-started and order-page events.
     */
    var tmPurchaseNavigationListener: TMPurchaseNavigationListener? = null
    var tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null
    var tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener? = null

    /**
     * Resolved through Koin's viewModel delegate, so the instance belongs to this fragment and
     * survives configuration changes.
     */
    private val checkoutViewModel: CheckoutViewModel by viewModel()

    /**
     * Valid only between onCreateView and onDestroyView. The non-null getter below throws outside
     * that window, which is why onDestroyView works through the nullable field.
     */
    private var _fragmentTmCheckoutBinding: FragmentTmCheckoutBinding? = null
    private val fragmentTmCheckoutBinding get() = _fragmentTmCheckoutBinding!!

    /**
     * Set in onCreate from the arguments. Reading any of these before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var checkoutParams: CheckoutParams
    private lateinit var tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration
    private lateinit var tmPurchase: TMPurchase
    private lateinit var tmAuthenticationParams: TMAuthenticationParams
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    private lateinit var appInstallerID: String
    private lateinit var appID: String
    /**
     * Kept so onPause and onStop can dismiss whichever dialog is showing.
     */
    private var errorDialog: AlertDialog? = null
    private var warningDialog: AlertDialog? = null

    /**
     * Last URL emitted by loadUrlLiveData. It is sent with every WebView error and console message
     * as the page context, even when the failing request is a sub-resource.
     */
    var checkoutUrl: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach with this fragment as lifecycle owner, so the callback is active
        // only while the fragment is started and is removed when it is destroyed.
        setOnBackPressedDispatcher()
    }

    private fun setOnBackPressedDispatcher() {
        // Created enabled, so system back never pops the fragment directly; it always asks for
        // confirmation first.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showTicketReleaseCautionDialog()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContext(requireContext())

        val args = requireArguments()
        // Each key is the class's fully qualified name, the same scheme used when this fragment
        // builds the purchase fragment's bundle. API 33+ uses the typed getParcelable; older
        // versions use the untyped call with a safe cast, so a wrong type also becomes null and
        // throws.
        val checkoutParamsKey =
            CheckoutParams::class.java.name
        checkoutParams =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(
                    checkoutParamsKey,
                    CheckoutParams::class.java
                )
            } else {
                args.getParcelable(checkoutParamsKey) as? CheckoutParams
            } ?: throw TmInvalidConfigurationException()
        val tmPurchaseWebsiteConfigurationKey =
            TMPurchaseWebsiteConfiguration::class.java.name
        tmPurchaseWebsiteConfiguration =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(
                    tmPurchaseWebsiteConfigurationKey,
                    TMPurchaseWebsiteConfiguration::class.java
                )
            } else {
                args.getParcelable(tmPurchaseWebsiteConfigurationKey) as? TMPurchaseWebsiteConfiguration
            } ?: throw TmInvalidConfigurationException()
        val tmPurchaseKey = TMPurchase::class.java.name
        tmPurchase =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(tmPurchaseKey, TMPurchase::class.java)
            } else {
                args.getParcelable(tmPurchaseKey) as? TMPurchase
            } ?: throw TmInvalidConfigurationException()
        val tmAuthenticationParamsKey = TMAuthenticationParams::class.java.name
        tmAuthenticationParams =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(
                    tmAuthenticationParamsKey,
                    TMAuthenticationParams::class.java
                )
            } else {
                args.getParcelable(tmAuthenticationParamsKey) as? TMAuthenticationParams
            } ?: throw TmInvalidConfigurationException()

        // Koin builds the discovery client with the purchase API key and the configured host type
        // as parameters.
        tmDiscoveryAPI = getKoin().get<TMDiscoveryAPI> {
            parametersOf(tmPurchase.apiKey, tmPurchaseWebsiteConfiguration.hostType)
        }
        // Uses the host app's package name as the installer ID, falling back to the brand name and
        // then to an empty string.
        appInstallerID = context?.packageName ?: tmPurchaseWebsiteConfiguration.brandName ?: ""
        appID = "com.dranotix.retail"

        Timber.i("XXX-CheckoutFragment checkoutParams: $checkoutParams")
        Timber.i("XXX-CheckoutFragment tmPurchaseWebsiteConfiguration: $tmPurchaseWebsiteConfiguration")
        Timber.i("XXX-CheckoutFragment tmPurchase: $tmPurchase")
        Timber.i("XXX-CheckoutFragment tmAuthenticationParams: $tmAuthenticationParams")
        Timber.i("XXX-CheckoutFragment tmDiscoveryAPI: $tmDiscoveryAPI")
        Timber.i("XXX-CheckoutFragment appInstallerID: $appInstallerID")
        Timber.i("XXX-CheckoutFragment appID: $appID")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _fragmentTmCheckoutBinding =
            FragmentTmCheckoutBinding.inflate(inflater, container, false)
        // Home and up are disabled on the action bar so that only the custom navigationView
        // handles leaving checkout.
        setupToolbar(fragmentTmCheckoutBinding.toolbar.toolbar, tmPurchase.brandColor)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(fragmentTmCheckoutBinding.toolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
        }
        return fragmentTmCheckoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView gets its settings, JavaScript interface and clients before observers are
        // attached, and observers are attached before onLoad. This way any URL the ViewModel emits
        // loads into a fully configured WebView.
        setupWebView()
        setUpObservers()
        setupCartTimer()

        // The navigation icon is removed and insets are zeroed so the custom navigationView can
        // sit at the start edge.
        with(fragmentTmCheckoutBinding.toolbar.toolbar) {
            this.navigationIcon = null
            setContentInsetsRelative(0, 0)
        }
        fragmentTmCheckoutBinding.toolbar.navigationView.setVisibility(true)
        fragmentTmCheckoutBinding.toolbar.navigationView.setOnClickListener {
            showTicketReleaseCautionDialog()
        }

        val analyticsAppIDs = AnalyticsAppIDs(appInstallerID, appID)
        checkoutViewModel.onLoad(tmPurchase,
            tmPurchaseWebsiteConfiguration,
            checkoutParams,
            tmPurchaseNavigationListener,
            tmPurchaseUserAnalyticsListener,
            tmPurchaseWebAnalyticsListener,
            analyticsAppIDs)
        // Fired on every view creation, so a recreated view reports the checkout start again.
        tmPurchaseUserAnalyticsListener?.onCheckoutStarted(checkoutParams.discoveryEvent)

        // Event date and venue become null when the discovery event lacks them; only the first
        // venue is reported.
        googleAnalyticsTracker.trackData(
            data = GoogleAnalyticsConfiguration(
                appInstallerID = appInstallerID,
                appID = appID,
                event = Event.CHECKOUT,
                screenName = ScreenName.CHECKOUT_PAGE,
                loginStatus = "Login Status: true",
                eventDate = checkoutParams.discoveryEvent.startDate?.toString(),
                venueName = checkoutParams.discoveryEvent.venues?.firstOrNull()?.name
            ),
            successCallback = { Timber.i("Checkout Fragment - Google Analytics Succeeded") },
            errorCallback = { Timber.i("Checkout Fragment - Google Analytics Failed") }
        )
    }

    override fun onPause() {
        super.onPause()
        // Dialogs are dismissed and dropped here and again in onStop. After the first pass the
        // second is a no-op, and no dialog outlives the visible window.
        errorDialog?.dismiss()
        errorDialog = null
        warningDialog?.dismiss()
        warningDialog = null
    }

    override fun onStop() {
        super.onStop()
        errorDialog?.dismiss()
        errorDialog = null
        warningDialog?.dismiss()
        warningDialog = null
    }
    private fun goBack() {
        // Checkout is cancelled if the WebView has no URL yet or the URL cannot be parsed.
        val url = fragmentTmCheckoutBinding.webView.url?.let { runCatching { URI(it) }.getOrNull() }
        val host = url?.host
        if (url == null || host == null) {
            checkoutViewModel.onCheckoutCanceled()
            return
        }

        // Example: for host "shop.example.co.uk", split on dots and lowercased, the last label is
        // "uk". A host with no dots yields the whole host.
        val topLevelDomain = host
            .split(".")
            .last()
            .lowercase()
        // Skip web view history for international sites and payments flows
        if (!fragmentTmCheckoutBinding.webView.canGoBack() ||
            internationalSubdomains.contains(topLevelDomain) ||
            checkoutViewModel.isPaymentsUrl(url.toString())
        ) {
            Timber.i("XXX-CheckoutFragment goBack()")
            checkoutViewModel.onCheckoutCanceled()
        } else {
            fragmentTmCheckoutBinding.webView.goBack()
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so updates stop when the view is destroyed and are
     * re-attached for a new view.
     */
    private fun setUpObservers() {
        // A null title shows the localized default as a centered title; otherwise the trimmed
        // title goes into the scrolling toolbar title.
        checkoutViewModel.titleLiveData.observe(viewLifecycleOwner) { title ->
            if (title == null) {
                setGlobalCheckoutTitle(getString(R.string.tm_checkout))
            } else {
                fragmentTmCheckoutBinding.toolbar.title.text = title.trim()
            }
        }
        checkoutViewModel.appViewTitleLiveData.observe(viewLifecycleOwner) { title ->
            setGlobalCheckoutTitle(title)
        }
        // One source supplies a string resource ID and the other a date object formatted with the
        // context. Whichever emitted last wins the subtitle.
        checkoutViewModel.subtitleTextLiveDate.observe(viewLifecycleOwner) { subtitle ->
            fragmentTmCheckoutBinding.toolbar.subtitle.text = getString(subtitle)
        }
        checkoutViewModel.subtitleDateLiveData.observe(viewLifecycleOwner) { subtitle ->
            fragmentTmCheckoutBinding.toolbar.subtitle.text = subtitle.toString(requireContext())
        }
        checkoutViewModel.loadUrlLiveData.observe(viewLifecycleOwner) { url ->
            Timber.i("XXXC-Loading checkout url -> $url")
            // Recorded before loading so that errors raised during this load are reported against
            // it.
            checkoutUrl = url
            fragmentTmCheckoutBinding.webView.loadUrl(url)
        }
        checkoutViewModel.loadUrlInAppBrowserLiveData.observe(viewLifecycleOwner) { url ->
            if (!url.isNullOrEmpty()) {
                openInCustomTabs(this@CheckoutFragment, url)
            }
        }
        checkoutViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            fragmentTmCheckoutBinding.progressBar.setVisibility(isLoading)
        }
        checkoutViewModel.webpageLoadedLiveData.observe(viewLifecycleOwner) { isVisible ->
            fragmentTmCheckoutBinding.webView.setVisibility(isVisible)
        }
        checkoutViewModel.pendingTimeLiveData.observe(viewLifecycleOwner) { time ->
            fragmentTmCheckoutBinding.toolbar.timer.text = time
        }
        // The event content is null once handled, and then the observer returns early, so the
        // expiry dialog appears once per event even if it is delivered again.
        checkoutViewModel.timerFinishedLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled() ?: return@observe
            showExpiredTimerDialog()
        }
        // After completion the WebView is forced visible. The navigation button becomes Done, and
        // its listener replaces the release-tickets confirmation.
        checkoutViewModel.transactionCompletedLiveData.observe(viewLifecycleOwner) {
            fragmentTmCheckoutBinding.webView.visibility = View.VISIBLE
            fragmentTmCheckoutBinding.toolbar.navigationView.setText(R.string.tm_done)
            fragmentTmCheckoutBinding.toolbar.navigationView.setOnClickListener {
                checkoutViewModel.onDoneClicked()
            }
        }
        // Handled events are skipped. Otherwise the purchase fragment gets the same three
        // configuration objects under class-name keys and replaces the activity's content view. A
        // fragment factory that is not TMPurchaseFragmentFactory throws TMFragmentFactoryNotFound.
        checkoutViewModel.openTicketListLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled() ?: return@observe
            val fragmentFactory = requireActivity().supportFragmentManager.fragmentFactory
            if (fragmentFactory is TMPurchaseFragmentFactory) {
                val purchaseFragment = fragmentFactory.instantiatePurchase(requireActivity().classLoader)
                purchaseFragment.arguments = bundleOf(
                    TMPurchaseWebsiteConfiguration::class.java.name to tmPurchaseWebsiteConfiguration,
                    TMPurchase::class.java.name to tmPurchase,
                    TMAuthenticationParams::class.java.name to tmAuthenticationParams,
                )
                Timber.i("XXX-CheckoutFragment opening ticket list fragment")
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, purchaseFragment)
                    .commit()
            } else {
                throw TMFragmentFactoryNotFound("Please use TMPurchaseFragmentFactory")
            }
        }
    }

    /**
     * Shows the centered title and hides the scrolling title container, so only one title is
     * visible.
     */
    private fun setGlobalCheckoutTitle(title: String) {
        fragmentTmCheckoutBinding.toolbar.centerTitle.text = title
        fragmentTmCheckoutBinding.toolbar.centerTitle.visibility = View.VISIBLE
        fragmentTmCheckoutBinding.toolbar.scrollView.visibility = View.GONE
    }

    private fun setupWebView() {
        with(fragmentTmCheckoutBinding.webView.settings) {
            domStorageEnabled = true
            javaScriptEnabled = true
            allowFileAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // The default user agent, or an empty string if it is null, is passed to the
            // ViewModel, and the result replaces the WebView's agent.
            val userAgentString = this.userAgentString ?: ""
            this.userAgentString = checkoutViewModel.buildUserAgentString(userAgentString)
        }

        // Exposes the ViewModel's JavaScript bridge to page scripts under its name; onDestroyView
        // removes it by the same name.
        fragmentTmCheckoutBinding.webView.addJavascriptInterface(
            checkoutViewModel.javascriptInterface,
            checkoutViewModel.javascriptInterfaceName
        )

        // Always returns true, so the WebView never navigates on its own. Allowed pages are routed
        // through checkoutViewModel.loadUrl, which comes back through loadUrlLiveData. Branches
        // are checked in order: allowed URL, payments URL, order page, then anything else.
        fragmentTmCheckoutBinding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request yields the string "null", since toString on a null Uri returns
                // that text.
                val url = request?.url.toString()
                Timber.i("XXX-CheckoutFragment shouldOverrideUrlLoading url: $url")

                if (checkoutViewModel.isUrlAllowedToLoadInWebView(url)) {
                    val newUrl = checkoutViewModel.buildMobileUrl(url)

                    // Allowed URLs either update the stored payment URL or load the mobile form of
                    // the URL.
                    if (checkoutViewModel.shouldUpdatePaymentUrl(request?.url.toString())) {
                        checkoutViewModel.updateCheckoutPaymentUrl(request?.url.toString())
                    } else {
                        checkoutViewModel.loadUrl(newUrl)
                    }
                } else if (checkoutViewModel.isPaymentsUrl(url)) {
                    checkoutViewModel.loadUrl(url)
                } else if (checkoutViewModel.isMyOrderUrl(request?.url.toString())) {
                    val pathSegments = request?.url.toString().split("/")
                    val orderIndex = pathSegments.indexOf("order")
                    val discoveryEvent = DiscoveryEvent(discoveryID = (if (orderIndex != -1 && orderIndex + 1 < pathSegments.size) {
                        pathSegments[orderIndex + 1]
                    } else {
                        ""
                    }))
                    Timber.i("XXX-CheckoutFragment isMyOrderUrl discoveryEvent: $discoveryEvent")
                    tmPurchaseUserAnalyticsListener?.onManageMyTicketsOpened(discoveryEvent)
                } else {
                    // Any other URL whose path is an event page cancels checkout; everything else
                    // opens in Custom Tabs outside the WebView.
                    if (request?.url?.path?.isEvent() == true) {
                        checkoutViewModel.onCheckoutCanceled()
                    } else {
                        openInCustomTabs(this@CheckoutFragment, url)
                    }
                }
                return true
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // The error is forwarded with checkoutUrl, not the failing request's URL, along
                // with the main-frame flag, code and description. Nulls are passed through
                // unchanged.
                super.onReceivedError(view, request, error)

                Timber.e("main page error -> ${request?.isForMainFrame}, error -> ${error?.errorCode}, url -> ${request?.url}")
                checkoutViewModel.onWebViewError(
                    checkoutUrl,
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
                // Only logged. The base WebViewClient implementation cancels the request, so pages
                // with certificate errors do not load.
                super.onReceivedSslError(view, handler, error)

                Timber.e("error -> ${error?.primaryError}")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // HTTP error statuses are only logged and are not reported to the ViewModel.
                super.onReceivedHttpError(view, request, errorResponse)

                Timber.e("main page error -> ${request?.isForMainFrame}, error -> ${errorResponse?.statusCode} ${errorResponse?.mimeType}, url -> ${request?.url}")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Timber.i("XXXC-CheckoutFragment onPageFinished url: $url")
                // Every finished page load, including redirects and later navigations, notifies
                // the ViewModel.
                checkoutViewModel.onPageLoaded()
            }

        }

        fragmentTmCheckoutBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(cm: ConsoleMessage?): Boolean {
                // The ViewModel's return value tells the WebView whether the message was handled.
                return checkoutViewModel.onConsoleMessage(
                    checkoutUrl,
                    cm.isError(),
                    cm?.message()
                )
            }
        }

    }

    private fun showExpiredTimerDialog() {
        errorDialog = showErrorDialog(
            R.string.tm_sorry,
            R.string.tm_timer_dialog_message,
            R.string.tm_ok,
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
            // The dialog is dismissed before the ViewModel reacts to expiry.
            checkoutViewModel.onCartExpired()
        }
        errorDialog?.show()
    }

    private fun showTicketReleaseCautionDialog() {
        // Confirming runs goBack, which may navigate WebView history or cancel checkout.
        // Cancelling only closes the dialog and keeps the user on the page.
        warningDialog = showWarningDialog(
            message = R.string.tm_release_tickets_message,
            positiveActionResId = R.string.tm_release_tickets,
            negativeActionResId = R.string.tm_cancel,
            negativeListener = { dialog, _ ->  dialog.dismiss() },
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                goBack()
            },
        )
        warningDialog?.show()
    }
    private fun setupCartTimer() {
        // The visibility is applied once per event; already-handled events are ignored.
        checkoutViewModel.showCartTimerLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { shouldShowTimer ->
                fragmentTmCheckoutBinding.toolbar.timer.visibility =
                    if (shouldShowTimer) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clients and the JavaScript bridge are detached before the WebView is removed from the
        // hierarchy and destroyed. The binding is cleared last because removeView still reads it
        // through the non-null getter.
        _fragmentTmCheckoutBinding?.webView?.webChromeClient = null
        _fragmentTmCheckoutBinding?.webView?.removeJavascriptInterface(checkoutViewModel.javascriptInterfaceName)
        _fragmentTmCheckoutBinding?.root?.removeView(fragmentTmCheckoutBinding.webView)
        _fragmentTmCheckoutBinding?.webView?.removeAllViews()
        _fragmentTmCheckoutBinding?.webView?.destroy()
        _fragmentTmCheckoutBinding = null

    }

}
