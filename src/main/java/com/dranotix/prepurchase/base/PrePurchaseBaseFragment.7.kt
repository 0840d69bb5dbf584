package com.dranotix.prepurchase.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import com.dranotix.analytics.google.Event
import com.dranotix.analytics.google.GoogleAnalyticsConfiguration
import com.dranotix.analytics.google.ScreenName
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.isReactTab
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.listener.TMPrePurchaseDrawerHandlerListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.util.getCustomDomain
import com.dranotix.prepurchase.util.needsPrePurchaseCustomDomain
import com.dranotix.prepurchase.util.setScrollBehavior
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import timber.log.Timber

/**
 * Hosts the pre-purchase discovery web view and switches the toolbar between the home style and
 * the inner-page style. It routes the back and close actions through web view history first.
 */
class PrePurchaseBaseFragment : BaseFragment(), MenuProvider, LocationUpdate {

    private lateinit var appID: String
    private lateinit var appInstallerID: String
    private lateinit var domain: String
    private var isPageLoading = false
    private var isSearch = false
    private var mBrandHomeAsUpIndicator: Drawable? = null
    private var mActionBarBackgroundDrawable: Drawable? = null
    private var statusBarInsets: Insets? = null
    private var tmAuthentication: TMAuthentication? = null
    private lateinit var tmPrePurchase: TMPrePurchase
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    /**
     * Near-black default used for the home toolbar and status bar, and for inner pages without a
     * menu.
     */
    private var brandColor = Color.parseColor("#121212")

    private var isHome = false
    private var brandName: String? = null
    private var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener?= null
    private var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null

    private fun setupToolbarHome(homeMenuIcon: Int?) {
        // Skips all toolbar and window changes while the activity is finishing.
        if (activity?.isFinishing == true) return
        tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(true)
        PrePurchaseSDK.setDiscoveryHomeScreen(true)
        cleanUpHero()
        updateToolbarVisibility(true)
        // Falls back to the menu icon when the caller passes no home icon.
        mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
            resources,
            homeMenuIcon ?: R.drawable.tm_menu,
            activity?.theme
        )
        mActionBarBackgroundDrawable =
            ColorDrawable(brandColor)
        isHome = true
        isSearch = false
        setScrollBehavior(binding, false)
        // Uses 0 until status bar insets have been received.
        setWebViewTopMargin(statusBarInsets?.top ?: 0)
        Timber.i("XXX-PrePurchaseFragment setupToolbarHome")
        updateICCPHeaderVisibility(true)
        binding.countryPickerLayout.apply {
            root.visibility = View.VISIBLE
            ivCountrySelector.visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
            toolbarTitle.setText(null)
            toolbarTitle.visibility = View.GONE
        }
        requireActivity().apply {
            window.statusBarColor = brandColor
        }
        viewModel.updateMenuVisibility(false)
        val compatActivity = (activity as? AppCompatActivity)
        compatActivity?.let {
            // The toolbar must be installed as the support action bar first so the settings below
            // apply to it.
            it.setSupportActionBar(binding.toolbarPrepurchase)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.setDisplayShowHomeEnabled(true)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
            it.supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
            it.supportActionBar?.setBackgroundDrawable(mActionBarBackgroundDrawable)
        }
    }

    private fun setToolbarNotHome(shouldShowMenu: Boolean) {
        activity?.let { act ->
            if (act.isFinishing) return@let
            tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(false)
            PrePurchaseSDK.setDiscoveryHomeScreen(false)
            isHome = false
            // Only the search page counts as search; every other inner page clears the flag.
            isSearch = viewModel.currentPage == TMDiscoveryState.BrowsingSearch
            // A transparent toolbar when the menu is shown, otherwise the brand color
            val color = if (shouldShowMenu) Color.TRANSPARENT else brandColor
            binding.appbar.visibility = View.VISIBLE
            updateToolbarVisibility(true)
            // The country picker and the global detail header are mutually exclusive: one is shown
            // for each value of shouldShowMenu.
            binding.countryPickerLayout.layout.visibility = if (!shouldShowMenu) View.VISIBLE else View.GONE
            binding.globalDetailLayout.root.visibility = if (shouldShowMenu) View.VISIBLE else View.GONE
            val compatActivity = (activity as? AppCompatActivity)
            compatActivity?.let { it ->
                mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
                    it.resources,
                    R.drawable.ignite_back_button,
                    it.theme
                )
                mActionBarBackgroundDrawable = ColorDrawable(color)
                it.setSupportActionBar(binding.toolbarPrepurchase)
                it.supportActionBar?.setBackgroundDrawable(mActionBarBackgroundDrawable)
                it.supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
                viewModel.updateMenuVisibility(shouldShowMenu)
                requireActivity().apply {
                    window.statusBarColor = color
                }
                Timber.i("Setting ToolBarNot Home with color: $color")
                Timber.i("Setting ToolBarNot Home with Activity: ${requireActivity().javaClass.name}")
            }
        }
    }

    private fun setTMLogoVisibility() {
        binding.countryPickerLayout.ivTmLogo.visibility = if (isHome) View.VISIBLE else View.GONE
    }

    /**
     * Steps back through web view history when possible. Only when no history is left does it
     * report that pre-purchase was closed.
     */
    internal fun onActionPressed() {
        when (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            true -> {
                shouldCollapseHero()
                updateProgressBarVisibility(true)
                binding.discoveryLayout.discoveryWebView.goBack()
            }
            else -> {
                tmPrePurchaseNavigationListener?.onPrePurchaseClosed()
            }
        }
    }

    /**
     * Ignored on the search page. Otherwise it behaves like onActionPressed, but it reports a back
     * press instead of a close.
     */
    private fun onBackPressed() {
        if (viewModel.currentPage == TMDiscoveryState.BrowsingSearch) return
        when (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            true -> {
                shouldCollapseHero()
                updateProgressBarVisibility(true)
                binding.discoveryLayout.discoveryWebView.goBack()
            }
            else -> {
                tmPrePurchaseNavigationListener?.onPrePurchaseBackPressed()
            }
        }
    }

    /**
     * Collapses the app bar with animation unless the current URL is a React tab. A null URL also
     * collapses it.
     */
    private fun shouldCollapseHero() {
        if (binding.discoveryLayout.discoveryWebView.url?.isReactTab() != true) {
            binding.appbar.setExpanded(false, true)
        }
    }

    private fun setupWebView() {
        binding.discoveryLayout.discoveryWebView.setBrandName(brandName)
        binding.discoveryLayout.discoveryWebView.addJavascriptInterface(
            viewModel.discoveryJSInterface,
            viewModel.javascriptInterfaceName
        )
        binding.discoveryLayout.discoveryWebView.setListener(viewModel)
        binding.discoveryLayout.discoveryWebView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            // Extends the web view's current user agent, or an empty string when there is none.
            userAgentString = viewModel.buildUserAgentString(userAgentString ?: "")
        }
        // Fall back to the website configuration's host when the locale gives no market domain
        val marketDomain = tmAuthentication?.configuration?.base?.localeString
            .toTMMarketDomain() ?: tmPrePurchaseWebsiteConfiguration.hostType
        setDomain(marketDomain)
    }

    internal fun setDomain(market: TMMarketDomain?) {
        // A custom domain is used only in debug builds whose environment needs one. If the market
        // is null or has no custom domain, the regular discovery host is used. A null market then
        // resolves to the website configuration's host type.
        domain = when {
            PrePurchaseSDK.isDebug() && tmPrePurchase.environment.needsPrePurchaseCustomDomain() -> {
                market?.getCustomDomain(tmPrePurchase.environment) ?: viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.hostType)
            }
            else -> {
                viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.hostType)
            }
        }
        // Must run before loadICCPPage so pages load against this domain.
        binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.BrowsingDiscovery)
    }

    private fun loadDiscoveryHome(market: TMMarketDomain) {
        Timber.i("XXX-PrePurchase IS Debug: false Prepurchase Domain: ${tmPrePurchase.environment} Needs Custom Domain: ${tmPrePurchase.environment.needsPrePurchaseCustomDomain()}Build Type: release")
        // The domain is set before loading so the empty home path below resolves against this
        // market's host.
        setDomain(market)
        // The success and failure callbacks are empty, so tracking results are ignored.
        getGoogleAnalyticsTracker().trackData(
            GoogleAnalyticsConfiguration(
                appInstallerID = appInstallerID,
                appID = appID,
                screenName = ScreenName.HOME_PAGE,
                event = Event.PREPURCHASE,
                loginStatus = "Login Status: false"
            ),
            { },
            { }
        )
        Timber.i("XXX-PrePurchaseBaseFragment SDK loadDiscoveryHome() invoked ")
        // Marked as loading before the load starts.
        isPageLoading = true
        binding.discoveryLayout.discoveryWebView.loadICCPPage(
            "",
            TMDiscoveryState.BrowsingDiscovery
        )
    }

    private fun loadDiscoveryArtist(attractionId: String, brandColor: Int) {
        // Applied before the early return so the brand color still updates when the same artist is
        // requested again.
        setBrandColor(brandColor)
        val artistPath = getString(R.string.attraction_path, attractionId)
        // If the artist page is already showing, it skips the reload and the analytics event. It
        // replays pageFinished for the current URL instead.
        if (binding.discoveryLayout.discoveryWebView.url?.contains(artistPath) == true) {
            pageFinished(binding.discoveryLayout.discoveryWebView.url ?: "")
            return
        }
        getGoogleAnalyticsTracker().trackData(
            GoogleAnalyticsConfiguration(
                appInstallerID = appInstallerID,
                appID = appID,
                screenName = ScreenName.ARTIST_PAGE,
                event = Event.PREPURCHASE,
                attractionID = attractionId,
                loginStatus = "Login Status: false"
            ),
            { },
            { }
        )
        binding.discoveryLayout.discoveryWebView.loadICCPPage(
            artistPath,
            TMDiscoveryState.BrowsingArtistDetailsPage
        )
    }

}
