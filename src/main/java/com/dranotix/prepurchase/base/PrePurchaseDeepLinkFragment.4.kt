package com.dranotix.prepurchase.base

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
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
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import java.net.URL
import kotlinx.coroutines.launch
import timber.log.Timber

class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate, MenuProvider{

    companion object {
        fun newInstance(): Fragment = PrePurchaseDeepLinkFragment()
    }

    private var reloadPage = false
    private var statusBarInsets: Insets? = null
    private var isSearch = false
    private var expandAppBar = false
    private var isPageLoading = false
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null

    private var tmAuthentication: TMAuthentication? = null

    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null


    internal var clearHistory = false
    private var shareMenu: MenuItem? = null
    private var favoriteMenu: MenuItem? = null
    private lateinit var domain: String
    private var mActionBarBackgroundDrawable : Drawable? = null
    private var homeActionDrawable : Int? = null

    /**
     * Default brand colour used for external web views until a brand is set.
     */
    private var brandColor = Color.parseColor("#121212")
    private var brandName: String? = null

    internal var isFirstLocationJSCallBack = false

    /**
     * The result is ignored; login success reaches the fragment through the token and cookie live
     * data instead.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Wires the view model's live data to the web view, toolbar, menus, location handling and dialogs.
     */
    private fun setObservers() {
        viewModel.run {
            cookiesSetLiveData.observe(viewLifecycleOwner, Observer {
                Timber.i("XXX-PrePurchaseDeepLinkFragment cookiesSetLiveData called")
                // reloadPage is set only when an identity URL was intercepted; after the OAuth
                // cookies are saved, that case reloads the page with the signed-in page-load
                // limit, and every other case just tells the page the user is logged in.
                if(reloadPage) {
                    reloadPage = false
                    PrePurchaseSDK.setPageLoadCountLimit(DiscoveryWebPageLoads.SIGNED_IN)
                    binding.discoveryLayout.discoveryWebView.reload()
                } else {
                    binding.discoveryLayout.discoveryWebView.updateLoginStatus(true)
                }
            })

            token.observe(viewLifecycleOwner, Observer { token ->
                Timber.i("XXX-PrePurchaseDeepLinkFragment token livedata called")
                // A null token still saves cookies, with empty strings for both parts, so the
                // cookie step and cookiesSetLiveData always run after a token emission.
                viewModel.saveOAuthCookies(
                    SavePrepurchaseCookieParams(
                        PrePurchaseSDK.currentMarketDomain,
                        token?.first ?: "",
                        token?.second ?: "",
                        PrePurchaseSDK.getLanguageParam()
                    )
                )
            })

            favoriteLiveData.observe(viewLifecycleOwner, Observer {
                viewModel.showFavoritesState = it
                Timber.i("XXX-PrePurchaseDeepLinkFragment favoriteLiveData called value: $it")
                updateFavoriteMenu(viewModel.showFavoritesState)
            })

            // These events are consumed once, so a configuration change does not replay a
            // visibility change.
            visibilityLiveData.observe(viewLifecycleOwner, Observer {
                it.getContentIfNotConsumed()?.run {
                    updateICCPHeaderVisibility(second)
                    updateToolbarVisibility(second)
                }
            })

            discoveryStateLiveData.observe(viewLifecycleOwner, Observer {
                it.getContentIfNotConsumed()?.let {
                    // Check if there is no internet connection and show a dialog if needed
                    context?.let { ctx ->
                        if (isNetworkOffline(ctx) && (getErrorDialog() == null || getErrorDialog()?.isShowing == false)) {
                            displayNetworkConnectionDialog()
                            return@Observer
                        }
                    }

                    PrePurchaseSDK.checkIfTmApp(requireContext())
                    Timber.i("Current State: ${it.first} URL: ${it.second}")

                    when (it.first) {
                        TMDiscoveryState.BrowsingDiscovery -> {


                            viewModel.setCurrentPage(it.first)
                            Timber.i("XXX-PrePurchaseDeepLinkFragment BrowsingDiscovery state")

                            binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.BrowsingDiscovery)
                            // Clearing history on the home state stops back navigation from
                            // returning to pages of an earlier session or market.
                            binding.discoveryLayout.discoveryWebView.clearHistory()
                            setupToolbarHome(homeActionDrawable)

                        }
                        TMDiscoveryState.BrowsingCategoryPage -> {

                            viewModel.setCurrentPage(it.first)
                            updateICCPHeaderVisibility(false)
                            setToolbarNotHome(true)
                        }
                        TMDiscoveryState.BrowsingVenueDetailsPage -> {

                            viewModel.setCurrentPage(it.first)
                            updateICCPHeaderVisibility(false)
                            setToolbarNotHome(true)
                        }

                        TMDiscoveryState.BrowsingArtistDetailsPage -> {
                            viewModel.setCurrentPage(it.first)
                            updateICCPHeaderVisibility(false)
                            setToolbarNotHome(true)
                        }



                        TMDiscoveryState.BrowsingResults,
                        TMDiscoveryState.BrowsingSearch,
                        TMDiscoveryState.ReviewSuccessPage -> {

                            Timber.i("Discovery Browse State: ${it.first}, URL: ${it.second}")

                            viewModel.setCurrentPage(it.first)
                            isSearch = it.first == TMDiscoveryState.BrowsingSearch
                            expandAppBar = false
                            // On a review success page the title prefers the name of the loaded
                            // abstract entity and falls back to a title taken from the URL when
                            // there is no data or no name.
                            val title = if(it.first == TMDiscoveryState.ReviewSuccessPage) {
                                viewModel.discoveryAbstractData?.let { abstractData ->
                                    abstractData.name ?: it.second.extractTitle()
                                } ?: kotlin.run {
                                    it.second.extractTitle()
                                }

                            } else {
                                it.second.extractTitle()
                            }
                            // With no status-bar insets yet, the top margin is zero.
                            setWebViewTopMargin(statusBarInsets?.top ?: 0)
                            setToolbarNotHome(false)
                            setBrowsingView(title)
                        }
                        TMDiscoveryState.ReviewPage -> {
                            viewModel.setCurrentPage(it.first)
                            viewModel.updateMenuVisibility(false)
                        }
                        TMDiscoveryState.InterceptUrl -> {
                            hideCountrySelector()
                            binding.appbar.setExpanded(false, true)
                            binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
                            setWebViewVisibility(false)
                            updateProgressBarVisibility(true)

                            val interceptedUrl: String = it.second
                            // An empty intercepted URL leaves the spinner showing and the web view
                            // hidden, because nothing else is loaded here.
                            if(interceptedUrl.isNotEmpty()) {

                                val interceptedPath = Uri.parse(interceptedUrl).path

                                // A home path reloads the market home instead of loading the URL,
                                // and clearHistory makes the next page start a fresh back stack.
                                if(interceptedPath?.isHomePage() == true) {
                                    clearHistory = true
                                    PrePurchaseSDK.currentMarketDomain.let { marketDomain ->
                                        loadDiscoveryHome(marketDomain)
                                    }
                                } else {
                                    interceptedUrl.run {
                                        // Order matters: the first match wins, so debug, identity,
                                        // event and entity checks come before the generic load in
                                        // the else branch.
                                        when {
                                            isFastlyDebug() -> {
                                                binding.discoveryLayout.discoveryWebView.loadUrl(interceptedUrl)
                                                clearHistory = true

                                            }

                                            isIdentity() -> {
                                                reloadPage = true
                                                viewModel.getOAuth()
                                            }

                                            isEvent() -> {
                                                interceptEvent(it)
                                            }

                                            isAttraction() || isVenue() -> {
                                                getLegacyID(it)
                                            }

                                            isMajorUrl() || isMinorUrl() -> {
                                                viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                                updateICCPHeaderVisibility(false)
                                                lifecycleScope.launch {
                                                    syncNavigationState(viewModel, it)
                                                }
                                            }

                                            isReview() -> {
                                                expandAppBar = true
                                                mActionBarBackgroundDrawable?.alpha = 1
                                                viewModel.setCurrentPage(TMDiscoveryState.ReviewPage)
                                                // substringAfter returns the whole string when
                                                // "$domain/" is absent, so a URL on another host is
                                                // passed through unchanged.
                                                loadDiscoveryInterceptedUrl(interceptedUrl.substringAfter("$domain/"))
                                            }

                                            isSearch() -> {
                                                setBrowsingView("Search")
                                                loadDiscoveryInterceptedUrl(interceptedUrl.substringAfter("$domain/"))
                                            }

                                            // Only debug builds load pages from a host outside the
                                            // configured domain; the path is cut after that URL's
                                            // own host. An empty host string is contained in any
                                            // domain, so a URL with no host never takes this
                                            // branch.
                                            !domain.contains(interceptedUrl.toUri().host ?: "") && PrePurchaseSDK.isDebug -> {
                                                when {
                                                    interceptedUrl.isMajorUrl() -> {
                                                        viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                                    }
                                                    interceptedUrl.isMinorUrl() -> {
                                                        viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                                    }
                                                    else -> {}
                                                }
                                                loadDiscoveryInterceptedUrl(interceptedUrl.substringAfter("${interceptedUrl.toUri().host}/"))
                                            }
                                            else -> {
                                                loadDiscoveryInterceptedUrl(interceptedUrl.substringAfter("$domain/"))
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        TMDiscoveryState.PageStarted -> {
                            Timber.i("Started Loading URL: ${it.second}")
                            setWebViewVisibility(false)
                            updateProgressBarVisibility(true)
                            // URL throws MalformedURLException for a string without a known
                            // protocol.
                            viewModel.onPageStarted(URL(it.second))
                            isPageLoading = true

                        }
                        TMDiscoveryState.PageFinished -> {
                            pageFinished(it.second)
                        }
                        TMDiscoveryState.LoginRequested -> {
                            viewModel.getOAuth()
                        }
                        TMDiscoveryState.ExternalURL -> {
                            viewModel.setCurrentPage(TMDiscoveryState.ExternalURL)
                            updateProgressBarVisibility(false)
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.second))
                            // When no app can handle the link, it opens in an in-app web view
                            // above the current content, and the analytics listener is told the
                            // URL is not supported.
                            if (isIntentAvailable(requireContext().packageManager, intent)) {
                                context?.startActivity(intent)
                            } else {
                                requireActivity().supportFragmentManager.beginTransaction()
                                    .add(android.R.id.content, WebViewFragment.newInstance(ExternalWebParams(it.second, brandName , brandColor))).addToBackStack(null).commit()
                                tmPrePurchaseUserAnalyticsListener?.openURLNotSupported(it.second)
                            }
                        }
                        TMDiscoveryState.GetCurrentLocation -> {
                            Timber.i("DISCO WEB", "Requesting Current Location")
                            viewModel.onRequestCurrentLocation()
                        }
                        TMDiscoveryState.OpenLocationSelector -> {
                            Timber.i("DISCO WEB", "Requesting Native Location Selector")
                            viewModel.onRequestNativeLocationSelector()
                        }
                        else -> { }
                    }
                }
            })

            openLoginLiveData.observe(viewLifecycleOwner) {
                it.getContentIfNotConsumed()?.let {
                    // Without an authentication instance a login request is ignored.
                    tmAuthentication?.let { authentication ->
                        loginLauncher.launch(authentication.getLoginIntent(requireActivity()))
                    }
                }
            }

            loadEventDetailLiveData.observe(viewLifecycleOwner, Observer {
                it.getContentIfNotConsumed()?.let { eventData ->
                    Timber.i("DISCO WEB $eventData")
                    viewModel.openEventDetails(eventData)
                }
            })

            webErrorLiveData.observe(viewLifecycleOwner) {
                Timber.i("DISCO WEB Error $it")
                val url = binding.discoveryLayout.discoveryWebView.url
                onError(url ?: "", it.toString())
            }

            webAnalyticsLiveData.observe(viewLifecycleOwner) {
                   when(it.first) {
                       TMAnalyticsState.ViewPage -> {
                           Timber.i("View Page: ${it.second.toString()}")
                           onViewPage(it.second)
                       }
                       else -> {
                           didPerformAction(it.second, requireActivity().applicationContext)
                       }
                   }
            }
            menuVisibilityLiveData.observe(viewLifecycleOwner, Observer {
                Timber.i("XXX-PrePurchaseDeepLinkFragment menuVisibilityLiveData observe value: $it")
                updateToolbarVisibility(true)
                // Favorites need both the visibility flag and the TM app check; share needs the
                // flag and the website configuration option.
                favoriteMenu?.setVisible(it && PrePurchaseSDK.checkIfTmApp(requireContext()))
                shareMenu?.setVisible(it && tmPrePurchaseWebsiteConfiguration.showShareToolbarButton)
            })

            locationJSONString.observe(viewLifecycleOwner) {
                Timber.i("ABC-PrePurchaseDeepLinkFragment SDK locationJSONString viewmodel observe location: $it")
                try {
                    // Parsing and re-serialising normalises the raw JSON to the shape of
                    // LocationMarketModel; malformed JSON or a missing countryCode throws and ends
                    // up in the catch.
                    val locationModel = Gson().fromJson(it, LocationMarketModel::class.java)
                    val payload = Gson().toJson(locationModel)

                    val payloadToBuilt = locationModel.countryCode.uppercase()
                    // valueOf throws IllegalArgumentException for a country code that has no
                    // TMMarketDomain constant; the catch below absorbs it, and the market, payload
                    // and page are then left as they were.
                    val newDomain = TMMarketDomain.valueOf(payloadToBuilt)

                    PrePurchaseSDK.currentLocationPayload = payload
                    Timber.i("Location JSON String invoked, market Payload $payload")

                    // Only a same-market, non-international location is pushed into the open page;
                    // any other country code switches the market and reloads, so the page never
                    // shows a location from another market.
                    if (PrePurchaseSDK.currentMarketDomain.name.equals(locationModel.countryCode, true) && !newDomain.isInternational()) {
                        // The payload is held in currentLocationPayload while a page is loading,
                        // so a location that arrives mid-load stays pending instead of being lost;
                        // after it is sent it is cleared so the same payload is not sent again.
                        if (!isPageLoading && !PrePurchaseSDK.currentMarketDomain.isInternational()) {
                            Timber.i("Location JSON String invoked, updating location for current Market")

                            Timber.i("Location JSON String invoked, Current Market: ${PrePurchaseSDK.currentMarketDomain} New Market: $locationModel")
                            Timber.i("Current Webview URL: ${binding.discoveryLayout.discoveryWebView.url}")

                            binding.discoveryLayout.discoveryWebView.updateLocation(PrePurchaseSDK.currentLocationPayload ?: "")
                            PrePurchaseSDK.currentLocationPayload = null
                        }
                    } else {
                        Timber.i("Location JSON String invoked, Current Market: ${PrePurchaseSDK.currentMarketDomain} New Market: ${locationModel.countryCode}")

                        // Setting this before switching the market makes the
                        // locationUpdateLiveData observer skip the one update caused by the market
                        // switch itself.
                        isFirstLocationJSCallBack = true
                        PrePurchaseSDK.currentMarketDomain = newDomain
                        clearHistory = true
                        binding.countryPickerLayout.ivCountrySelector.background = CountrySelectorUtils.getCountryFlag(newDomain, requireContext())
                        this@PrePurchaseDeepLinkFragment.setDomain(newDomain)
                        viewModel.updateBrowsingMarket(newDomain)
                    }

                } catch(e: Exception) {
                    Timber.i("Could not get Location Model", e)

                }
            }

            locationUpdateLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                it.getContentIfNotConsumed()?.let {
                    // Scrolling to the top runs even for the skipped first update after a market
                    // switch.
                    binding.discoveryLayout.discoveryWebView.scrollTo(0, 0)
                    // The first update after a market switch is skipped
                    if(isFirstLocationJSCallBack) {
                        isFirstLocationJSCallBack = false
                        return@Observer
                    }
                    onDidUpdateLocation(it)
                }
            })

            // A null market is ignored, and the current market stays unchanged.
            countryMarket.observe(viewLifecycleOwner) {
                if(it != null) {
                    PrePurchaseSDK.currentMarketDomain = it
                    binding.countryPickerLayout.ivCountrySelector.background = CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.currentMarketDomain, requireContext())
                    // The country selector shows only inside the TM app and when the country
                    // configuration enables it; a missing configuration hides it.
                    binding.countryPickerLayout.ivCountrySelector.visibility = if(PrePurchaseSDK.checkIfTmApp(requireContext()) && tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled == true) View.VISIBLE else View.GONE
                    tmPrePurchaseCountryPickerListener?.onMarketChange(it)
                    Timber.i("XXX-PrePurchaseDeepLinkFragment SDK Selected Market Browsing Domain: ${it}")
                    viewModel.updateBrowsingMarket(it)
                    clearHistory = true
                    // As in the location handler, the location callback triggered by this market
                    // change is skipped.
                    isFirstLocationJSCallBack = true

                }
            }

            searchLiveData.observe(viewLifecycleOwner){
                binding.discoveryLayout.discoveryWebView.showSearch()
            }
            shareLiveData.observe(viewLifecycleOwner) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, it)
                startActivity(Intent.createChooser(intent, getString(R.string.tm_share_via)))
            }


            errorLiveData.observe(viewLifecycleOwner, Observer {
                displayErrorDialog(it)
            })
            abstractEntityLiveData.observe(viewLifecycleOwner){
                it.getContentIfNotConsumed()?.let(::loadDiscovery)
            }

            categoryPageLiveData.observe(viewLifecycleOwner){
                it.getContentIfNotConsumed()?.let(::loadCategoryPage)
            }
        }
    }
}
