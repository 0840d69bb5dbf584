package com.dranotix.prepurchase.base

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.WebViewFragment
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.discovery.usecase.cookie.SavePrepurchaseCookieParams
import com.dranotix.prepurchase.internal.LocationMarketModel
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.util.extractTitle
import com.dranotix.prepurchase.util.isFastlyDebug
import com.dranotix.prepurchase.util.isHomePage
import com.dranotix.prepurchase.util.isIdentity
import com.dranotix.prepurchase.util.isIntentAvailable
import com.dranotix.prepurchase.util.isInternational
import com.dranotix.prepurchase.util.isNetworkOffline
import com.dranotix.prepurchase.util.needsPrePurchaseCustomDomain
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hosts the discovery web view and turns view model events into page loads, toolbar and menu
 * changes, market switches and dialogs.
 */
class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    companion object {
        fun newInstance(): Fragment = PrePurchaseBaseFragment()
    }

    /**
     * Registered as a property initializer so it runs at construction. AndroidX throws if a
     * fragment registers for a result after it has been created.
     */
    private val loginLauncher  = registerForActivityResult(StartActivityForResult()) { result ->
        viewModel.onLoginResult(result)
    }

    /**
     * Read by the discovery and intercept handlers. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var domain: String
    private var statusBarInsets: Insets? = null

    private var shareMenu: MenuItem? = null
    private var favoriteMenu: MenuItem? = null
    private var isSearch = false
    private var expandAppBar = false

    private var brandColor = Color.parseColor("#121212")
    private var brandName: String? = null

    private var mActionBarBackgroundDrawable: Drawable? = null
    private var homeActionDrawable: Int? = null

    /**
     * Read when menu visibility changes. It must be set before that observer fires.
     */
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private lateinit var tmPrePurchase: TMPrePurchase
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    private var tmAuthentication: TMAuthentication? = null

    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    internal var isFirstLocationJSCallBack = false
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null

    private var dropDown: TMPrePurchaseDropDown? = null

    private var reloadPage = false

    private var isPageLoading = false
    internal var clearHistory = false

    // Connects the fragment to the view model's live data and reacts to page state, location,
    // menu, search, sharing and error changes.
    private fun setObservers() {

        viewModel.apply {
            cookiesSetLiveData.observe(viewLifecycleOwner) {
                Timber.i("XXX-PrePurchaseFragment cookiesSetLiveData called")
                // reloadPage is set only when an identity URL was intercepted before getOAuth. The
                // next cookie update then does one full reload under the signed-in load limit. Any
                // other cookie update only tells the page the user is logged in.
                if (reloadPage) {
                    reloadPage = false
                    PrePurchaseSDK.setPageLoadCountLimit(DiscoveryWebPageLoads.SIGNED_IN)
                    binding.discoveryLayout.discoveryWebView.reload()
                } else {
                    binding.discoveryLayout.discoveryWebView.updateLoginStatus(true)
                }
            }

            // The pair holds token then refresh token. A null pair or null part saves empty
            // strings, so a cookie save is always requested.
            token.observe(viewLifecycleOwner) { token ->
                Timber.i("XXX-PrePurchaseFragment token livedata called")
                viewModel.saveOAuthCookies(
                    SavePrepurchaseCookieParams(
                        domain = PrePurchaseSDK.getCurrentMarketDomain(),
                        newToken = token?.first ?: "",
                        newRefreshToken = token?.second ?: "",
                        languageParam = PrePurchaseSDK.getLanguageParam()
                    )
                )
            }

            favoriteLiveData.observe(viewLifecycleOwner) { showFave ->
                viewModel.showFavoritesState = showFave
                Timber.i("XXX-PrePurchaseFragment favoriteLiveData called value: ${showFave}")
                updateFavoriteMenu(viewModel.showFavoritesState)
            }

            // Single-use events: content already taken is skipped, so re-observing after a view
            // rebuild does not replay it.
            visibilityLiveData.observe(viewLifecycleOwner) { visibility ->
                visibility.getContentIfNotConsumed()?.let { visibility ->
                    updateICCPHeaderVisibility(isVisible = visibility.second)
                    updateToolbarVisibility(isVisible = visibility.second)
                }
            }

            discoveryStateLiveData.observe(viewLifecycleOwner) { discoveryState ->
                discoveryState.getContentIfNotConsumed()?.let {

                    if (context != null) {
                        // Offline with no error dialog on screen, the dialog is shown and this
                        // state is not handled at all. It is neither queued nor retried.
                        if (isNetworkOffline(requireContext()) && (errorDialog == null || errorDialog?.isShowing == false)) {
                            displayNetworkConnectionDialog()
                            return@observe
                        }
                    }

                    PrePurchaseSDK.checkIfTmApp(requireContext())

                    val tmDiscoveryState = it.first

                    Timber.i("Current State: ${it.first} URL: ${it.second}")

                    when (tmDiscoveryState) {
                        TMDiscoveryState.BrowsingDiscovery -> {
                            viewModel.setCurrentPage(it.first)
                            Timber.i("XXX-PrePurchaseFragment BrowsingDiscovery state")
                            binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.BrowsingDiscovery)
                            // Cleared on reaching home so back navigation cannot return to pages
                            // from before it.
                            binding.discoveryLayout.discoveryWebView.clearHistory()
                            setupToolbarHome(homeActionDrawable)
                        }

                        TMDiscoveryState.BrowsingCategoryPage,
                        TMDiscoveryState.BrowsingArtistDetailsPage,
                        TMDiscoveryState.BrowsingVenueDetailsPage -> {
                            viewModel.setCurrentPage(it.first)
                            updateICCPHeaderVisibility(false)
                            setToolbarNotHome(true)
                        }

                        TMDiscoveryState.BrowsingResults,
                        TMDiscoveryState.ReviewSuccessPage,
                        TMDiscoveryState.BrowsingSearch -> {
                            Timber.i("Discovery Browse State: ${it.first}, URL: ${it.second}")
                            viewModel.setCurrentPage(it.first)

                            // True only for the search state. Results and review success pages
                            // reset it.
                            isSearch = it.first == TMDiscoveryState.BrowsingSearch
                            expandAppBar = false

                            // Uses 0 when no status bar insets have been received yet.
                            setWebViewTopMargin(statusBarInsets?.top ?: 0)

                            // The review success title prefers the entity name from the view
                            // model. Without it, the title comes from the URL.
                            val title = if (it.first == TMDiscoveryState.ReviewSuccessPage) {
                                viewModel.discoveryAbstractData?.name
                                    ?: extractTitle(it.second)
                            } else {
                                extractTitle(it.second)
                            }
                            setToolbarNotHome(false)
                            setBrowsingView(title)
                        }

                        TMDiscoveryState.ReviewPage -> {
                            viewModel.setCurrentPage(it.first)
                            viewModel.updateMenuVisibility(false)
                        }

                        TMDiscoveryState.ExternalURL -> {
                            viewModel.setCurrentPage(it.first)
                            updateProgressBarVisibility(false)
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(it.second))
                            // With no app to handle the URL, it opens in an in-app web view over
                            // the activity content. It goes on the back stack so back closes it.
                            // The listener is told only in this fallback.
                            if (requireContext().packageManager.isIntentAvailable(intent)) {
                                context?.startActivity(intent)
                            } else {
                                // open a WebViewFragment
                                val fragment =
                                    WebViewFragment.newInstance(ExternalWebParams(it.second, brandName, brandColor))
                                requireActivity().supportFragmentManager.beginTransaction()
                                    .add(android.R.id.content, fragment)
                                    .addToBackStack(null)
                                    .commit()
                                tmPrePurchaseUserAnalyticsListener?.openURLNotSupported(it.second)
                            }
                        }

                        TMDiscoveryState.LoginRequested -> {
                            viewModel.getOAuth()
                        }

                        TMDiscoveryState.InterceptUrl -> {
                            hideCountrySelector()
                            binding.appbar.setExpanded(false, true)

                            binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
                            setWebViewVisibility(false)
                            updateProgressBarVisibility(true)
                            // The branches are checked in this order and the first match wins. A
                            // URL matching both an event and a category pattern is handled as an
                            // event, and a home path beats every other test. An empty URL loads
                            // nothing, yet the web view stays hidden with the progress bar
                            // showing.
                            if (it.second.isNotEmpty()) {
                                val uri = it.second.toUri()
                                if (uri.path?.isHomePage() == true) {
                                    clearHistory = true
                                    loadDiscoveryHome(PrePurchaseSDK.getCurrentMarketDomain())
                                } else if (uri.toString().isFastlyDebug()) {
                                    binding.discoveryLayout.discoveryWebView.loadUrl(it.second)
                                    clearHistory = true
                                } else if (uri.toString().isIdentity()) {
                                    reloadPage = true
                                    viewModel.getOAuth()
                                } else if (uri.toString().isEvent()) {
                                    interceptEvent(it)
                                } else if (uri.toString().isAttraction() || uri.toString().isVenue()) {
                                    getLegacyID(it)
                                } else if (!domain.contains(uri.host ?: "") && PrePurchaseSDK.isDebug()) {
                                    if (uri.toString().isMajorUrl() || uri.toString().isMinorUrl()) {
                                        viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    }
                                    // Re-roots the path on the current domain. For a URL ending in
                                    // "<host>/x/y", "x/y" is loaded.
                                    loadDiscoveryInterceptedUrl(it.second.substringAfter("${uri.host}/"))
                                } else if (uri.toString().isMajorUrl() || uri.toString().isMinorUrl()) {
                                    viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    updateICCPHeaderVisibility(false)
                                    // Runs in the fragment's lifecycle scope, so the update is
                                    // cancelled when the fragment is destroyed.
                                    lifecycleScope.launch {
                                        launchCategoryPageUpdate(viewModel, it)
                                    }
                                } else if (uri.toString().isReview()) {
                                    expandAppBar = true
                                    // Drawable alpha runs 0 to 255, so 1 leaves the bar background
                                    // almost fully transparent.
                                    mActionBarBackgroundDrawable?.alpha = 1
                                    viewModel.setCurrentPage(TMDiscoveryState.ReviewPage)
                                    // If the URL does not contain "$domain/", substringAfter
                                    // returns the whole URL unchanged. That full string is then
                                    // passed on.
                                    loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                } else if (uri.toString().isSearch()) {
                                    setBrowsingView("Search")
                                    loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                } else {
                                    loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                }
                            }
                        }

                        TMDiscoveryState.PageStarted -> {
                            Timber.i("Started Loading URL: ${it.second}")
                            setWebViewVisibility(false)
                            updateProgressBarVisibility(true)
                            // The string must be an absolute URL with a known protocol. Otherwise
                            // URL() throws MalformedURLException, and nothing here catches it.
                            viewModel.onPageStarted(URL(it.second))
                            // While true, location payloads are held back instead of pushed into
                            // the page.
                            isPageLoading = true
                        }

                        TMDiscoveryState.PageFinished -> {
                            pageFinished(it.second)
                        }

                        TMDiscoveryState.GetCurrentLocation -> {
                            Timber.i("DISCO WEB", "Requesting Current Location")
                            viewModel.onRequestCurrentLocation()
                        }

                        TMDiscoveryState.OpenLocationSelector -> {
                            Timber.i("DISCO WEB", "Requesting Native Location Selector")
                            viewModel.onRequestNativeLocationSelector()
                        }

                        else -> {

                        }
                    }
                }
            }

            openLoginLiveData.observe(viewLifecycleOwner) {
                // Returns when the event was already handled. Without an authentication instance,
                // no login screen is launched.
                it?.getContentIfNotConsumed() ?: return@observe
                tmAuthentication?.let { tmAuth ->
                    loginLauncher.launch(tmAuth.getLoginIntent(requireActivity()))
                }
            }

            loadEventDetailLiveData.observe(viewLifecycleOwner) {
                val eventDetail = it?.getContentIfNotConsumed() ?: return@observe
                Timber.i("DISCO WEB $eventDetail")
                viewModel.openEventDetails(eventDetail)
            }

            webErrorLiveData.observe(viewLifecycleOwner) {
                Timber.i("DISCO WEB Error $it")
                // Reports an empty URL when the web view has none yet.
                viewModel.onError(binding.discoveryLayout.discoveryWebView.url ?: "", it.toString())
            }

            webAnalyticsLiveData.observe(viewLifecycleOwner) {
                when(it.first) {
                    TMAnalyticsState.ViewPage -> {
                        Timber.i("View Page: ${it.second}")
                        viewModel.onViewPage(it.second)
                    }
                    else -> {
                        // Passes the application context, which outlives this fragment's activity.
                        viewModel.didPerformAction(it.second, context = requireActivity().applicationContext)
                    }
                }
            }

            menuVisibilityLiveData.observe(viewLifecycleOwner) {
                Timber.i("XXX-PrePurchaseFragment menuVisibilityLiveData observe value: ${it}")
                updateToolbarVisibility(true)

                //favorite and share menu item visibility
                favoriteMenu?.isVisible =  it && PrePurchaseSDK.checkIfTmApp(requireContext())
                shareMenu?.isVisible =  it && tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
            }

            locationJSONString.observe(viewLifecycleOwner) {
                //check Country code
                Timber.i("ABC-PrePurchaseFragment SDK locationJSONString viewmodel observe location: ${it}")
                // Malformed JSON or an unknown country code is only logged. The market, flag and
                // page stay as they were.
                try {
                    val country = Gson().fromJson(it, LocationMarketModel::class.java)
                    val jsonMarketPayload = Gson().toJson(country)
                    // Uppercasing with Locale.ROOT keeps the enum lookup independent of the device
                    // language. valueOf throws for a code that is not a TMMarketDomain. The catch
                    // below then skips everything after this line, including saving the payload.
                    val tmMarketDomain = TMMarketDomain.valueOf(country.countryCode.uppercase(Locale.ROOT))
                    dropDown?.onMarketUpdate(tmMarketDomain)
                    PrePurchaseSDK.setCurrentLocationPayload(jsonMarketPayload)
                    Timber.i("Location JSON String invoked, market Payload $jsonMarketPayload")

                    // Captured before the else branch changes the market, so the log there shows
                    // the old value.
                    val currentMarket = PrePurchaseSDK.getCurrentMarketDomain()

                    // Same market and a domestic one: push the stored payload into the page, but
                    // never during a page load. It is then cleared so it is applied once. Any
                    // other case switches market and reloads for the new domain.
                    if (PrePurchaseSDK.getCurrentMarketDomain().name.equals(country.countryCode, true) && tmMarketDomain.isInternational().not()) {
                        if(!isPageLoading && !PrePurchaseSDK.getCurrentMarketDomain().isInternational()) {
                            Timber.i("Location JSON String invoked, updating location for current Market")
                            Timber.i("Location JSON String invoked, Current Market: ${PrePurchaseSDK.getCurrentMarketDomain()} New Market: $country")
                            Timber.i("Current Webview URL: ${binding.discoveryLayout.discoveryWebView.url}")
                            binding.discoveryLayout.discoveryWebView.updateLocation(
                                PrePurchaseSDK.getCurrentLocationPayload() ?: ""
                            )
                            PrePurchaseSDK.setCurrentLocationPayload(null)
                        }
                    } else {
                        Timber.i("Location JSON String invoked, Current Market: $currentMarket New Market: ${country.countryCode}")
                        // Makes the location observer skip the next update, so the switch made
                        // here is not reported as a user location change.
                        isFirstLocationJSCallBack = true
                        PrePurchaseSDK.setCurrentMarketDomain(tmMarketDomain)
                        clearHistory = true
                        val imageView = binding.countryPickerLayout.ivCountrySelector
                        imageView.background =
                            CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.getCurrentMarketDomain(), requireContext())

                        Timber.i("XXX-PrePurchase IS Debug: false Prepurchase Domain: ${tmPrePurchase.environment} Needs Custom Domain: ${tmPrePurchase.environment.needsPrePurchaseCustomDomain()}")
                        setDomain(PrePurchaseSDK.getCurrentMarketDomain())
                        viewModel.updateBrowsingMarket(PrePurchaseSDK.getCurrentMarketDomain())
                    }
                } catch (e: Exception) {
                    Timber.i("Could not get Location Model", e)
                }
            }

            locationUpdateLiveData.observe(viewLifecycleOwner) {
                it.getContentIfNotConsumed()?.let { location ->
                    // scroll the web view back to the top
                    binding.discoveryLayout.discoveryWebView.scrollTo(0, 0)
                    // Skips exactly one update after a market change and resets the flag. Later
                    // updates go to the view model again.
                    if (isFirstLocationJSCallBack) {
                        isFirstLocationJSCallBack = false
                    } else {
                        viewModel.onDidUpdateLocation(location)
                    }
                }
            }

            countryMarket.observe(viewLifecycleOwner) {
                it?.let {
                    PrePurchaseSDK.setCurrentMarketDomain(it)
                    val imageView = binding.countryPickerLayout.ivCountrySelector

                    imageView.background =
                        CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.getCurrentMarketDomain(), requireContext())
                    // The flag is shown only inside the TM app with the country selector enabled.
                    // Otherwise it is removed from layout.
                    if (PrePurchaseSDK.checkIfTmApp(requireContext()) && tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled == true) {
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.visibility = View.GONE
                    }

                    tmPrePurchaseCountryPickerListener?.onMarketChange(it)
                    Timber.i("XXX-PrePurchaseBaseFragment SDK Selected Market Browsing Domain: $it")
                    viewModel.updateBrowsingMarket(it)
                    // Both flags are set before loadDiscoveryHome so they apply to that load.
                    clearHistory = true
                    isFirstLocationJSCallBack = true
                    loadDiscoveryHome(it)
                }
            }

            searchLiveData.observe(viewLifecycleOwner) {
                binding.discoveryLayout.discoveryWebView.showSearch()
            }

            shareLiveData.observe(viewLifecycleOwner) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, it)
                // A chooser lets the user pick the target app each time instead of a saved
                // default.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.tm_share_via)))
            }

            errorLiveData.observe(viewLifecycleOwner) {
                displayErrorDialog(it)
            }

            abstractEntityLiveData.observe(viewLifecycleOwner) {
                it.getContentIfNotConsumed()?.let { data ->
                    loadDiscovery(data)
                }
            }

            categoryPageLiveData.observe(viewLifecycleOwner) {
                it.getContentIfNotConsumed()?.let { data ->
                    loadCategoryPage(data)
                }
            }

            tmPromotedAdLiveData.observe(viewLifecycleOwner) {
                it.getContentIfNotConsumed()?.let { data ->
                    lifecycleScope.launch {
                        launchPromotedAdUpdate(data)
                    }
                }
            }
        }
    }
}
