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

class PrePurchaseDeepLinkFragment: BaseFragment(), MenuProvider, LocationUpdate {

    private var isHome: Boolean = false
    private var isSearch = false
    private var brandColor: Int = Color.parseColor("#121212")
    private var isPageLoading: Boolean = false
    private lateinit var domain: String
    private var statusBarInsets: Insets? = null
    private var tmAuthentication: TMAuthentication? = null
    private lateinit var tmPrePurchase: TMPrePurchase
    private var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    private var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null
    private lateinit var appID: String
    private lateinit var appInstallerID: String

    private var mActionBarBackgroundDrawable: Drawable? = null
    private var mBrandHomeAsUpIndicator: Drawable? = null
    var brandName: String? = null

    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration


    /**
     * Skipped while the activity is finishing, so toolbar and window changes are not applied to an
     * activity being torn down.
     */
    private fun setupToolbarHome(icon: Int?) {
        if (activity?.isFinishing != true) {
            tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(true)
            PrePurchaseSDK.setDiscoveryHomeScreen(true)
            cleanUpHero()
            updateToolbarVisibility(true)

            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
                resources,
                icon ?: R.drawable.tm_menu,
                activity?.theme
            )

            mActionBarBackgroundDrawable = ColorDrawable(brandColor)
            isHome = true
            isSearch = false
            binding.setScrollBehavior(false)
            // With no status bar insets recorded yet, the top margin falls back to 0.
            setWebViewTopMargin(statusBarInsets?.top ?: 0)

            Timber.i("XXX-PrePurchaseDeepLinkFragment setupToolbarHome")
            updateICCPHeaderVisibility(true)
            binding.countryPickerLayout.root.visibility = View.VISIBLE
            binding.countryPickerLayout.ivCountrySelector.visibility =
                if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
            binding.countryPickerLayout.toolbarTitle.text = null
            binding.countryPickerLayout.toolbarTitle.visibility = View.GONE

            requireActivity().window.statusBarColor = brandColor

            getViewModel().updateMenuVisibility(false)

            // The action bar is set up only when the host is an AppCompatActivity; other hosts
            // keep their own bar.
            val appCompatActivity = activity as? AppCompatActivity?

            appCompatActivity?.apply {
                setSupportActionBar(binding.toolbarPrepurchase)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                supportActionBar?.setDisplayShowTitleEnabled(false)
                supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
                supportActionBar?.setBackgroundDrawable(mActionBarBackgroundDrawable)
            }

        }
    }

    private fun setToolbarNotHome(isGlobal: Boolean) {
        // Returns early while detached or finishing, as requireActivity would throw when detached.
        if (activity == null || activity?.isFinishing == true) return

        tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(false)
        PrePurchaseSDK.setDiscoveryHomeScreen(false)
        isHome = false
        // Search is derived from the view model's current page, not from isHome.
        isSearch = getViewModel().currentPage == TMDiscoveryState.BrowsingSearch
        // Global pages get a transparent toolbar and status bar; other pages use the brand color.
        val toolbarColor = if (isGlobal) Color.TRANSPARENT else brandColor

        binding.appbar.visibility = View.VISIBLE
        updateToolbarVisibility(true)

        // Exactly one of the country picker and the global detail header is visible, chosen by
        // isGlobal.
        binding.countryPickerLayout.layout.visibility =
            if (!isGlobal) View.VISIBLE else View.GONE
        binding.globalDetailLayout.root.visibility = if (isGlobal) View.VISIBLE else View.GONE

        val appCompatActivity = activity as? AppCompatActivity?

        appCompatActivity?.apply {
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ignite_back_button,
                theme
            )
            mActionBarBackgroundDrawable = ColorDrawable(toolbarColor)

            setSupportActionBar(binding.toolbarPrepurchase)
            supportActionBar?.setBackgroundDrawable(mActionBarBackgroundDrawable)
            supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
            // The menu is shown only on global pages; the home toolbar always hides it.
            getViewModel().updateMenuVisibility(isGlobal)

            requireActivity().window.statusBarColor = toolbarColor
            Timber.i("Setting ToolBarNot Home with color: $toolbarColor")
            Timber.i("Setting ToolBarNot Home with Activity: ${requireActivity().javaClass.name}")
        }
    }

    /**
     * The logo follows isHome, so call this after setupToolbarHome or setToolbarNotHome has
     * updated it.
     */
    private fun setTMLogoVisibility() {
        binding.countryPickerLayout.ivTmLogo.visibility =
            if (isHome) View.VISIBLE else View.GONE
    }

    /**
     * Steps back through web history when possible; at the root, closing is reported rather than
     * back, unlike onBackPressed.
     */
    fun onActionPressed() {
        if (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            // The hero is collapsed and the progress bar shown before goBack so the previous page
            // loads under the collapsed bar.
            shouldCollapseHero()
            updateProgressBarVisibility(true)
            binding.discoveryLayout.discoveryWebView.goBack()
        } else {
            tmPrePurchaseNavigationListener?.onPrePurchaseClosed()
        }
    }

    private fun onBackPressed() {
        // Back presses are ignored while on the search page, so search never pops web history or
        // closes pre-purchase from here.
        if (getViewModel().currentPage == TMDiscoveryState.BrowsingSearch) return
        if (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            shouldCollapseHero()
            updateProgressBarVisibility(true)
            binding.discoveryLayout.discoveryWebView.goBack()
        } else {
            tmPrePurchaseNavigationListener?.onPrePurchaseBackPressed()
        }
    }

    // Collapses the app bar unless the current page is a React tab
    private fun shouldCollapseHero() {
        // The app bar is collapsed when the URL is null or is not a React tab, and left as is for
        // React tabs.
        binding.discoveryLayout.discoveryWebView.url?.takeIf { isReactTab(it) }
            ?: binding.appbar.setExpanded(false, true)
    }

    private fun setupWebView() {
        with(binding.discoveryLayout.discoveryWebView) {
            setBrandName(brandName)
            addJavascriptInterface(
                getViewModel().discoveryJSInterface,
                getViewModel().javascriptInterfaceName
            )
            setListener(getViewModel())
            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                // The view model's user agent is built from the web view's default one, or from an
                // empty string when that is null.
                userAgentString = getViewModel().buildUserAgentString(userAgentString ?: "")
            }
        }
        // The auth locale is tried first; when it is null or maps to no market domain, the website
        // configuration's host type is used instead.
        tmAuthentication?.configuration?.base?.localeString.toTMMarketDomain()?.let {
            setDomain(it)
        } ?: run { setDomain(tmPrePurchaseWebsiteConfiguration.hostType) }
    }

    fun setDomain(market: TMMarketDomain?) {
        // A custom domain is used only in debug builds whose environment needs one, and only when
        // a market is given; otherwise, or when no custom domain is returned, the discovery host
        // for the market (or the configured host type) is used.
        domain = when {
            PrePurchaseSDK.isDebug && needsPrePurchaseCustomDomain(tmPrePurchase.environment) ->
                (market?.run { getCustomDomain(this, tmPrePurchase.environment) }
                    ?: getViewModel().getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.hostType))
            else -> getViewModel().getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.hostType)
        }
        // The web view is given the resolved domain in the discovery state, whatever page is
        // loaded next.
        binding.discoveryLayout.discoveryWebView
            .setCustomDomain(
                domain,
                TMDiscoveryState.BrowsingDiscovery
            )
    }

    private fun loadDiscoveryHome(market: TMMarketDomain?) {
        // The domain is set before loading so the empty path resolves against this market's host.
        setDomain(market)
        getGoogleAnalyticsTracker().trackData(
            data = GoogleAnalyticsConfiguration(
                appInstallerID = appInstallerID,
                appID = appID,
                screenName = ScreenName.HOME_PAGE,
                event = Event.PREPURCHASE,
                loginStatus = "Login Status: false"
            ),
            successCallback = {},
            errorCallback = {}
        )
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK loadDiscoveryHome() invoked ")
        // Marks a load in progress before the request starts.
        isPageLoading = true
        binding.discoveryLayout.discoveryWebView.loadICCPPage("", TMDiscoveryState.BrowsingDiscovery)
    }

    private fun loadDiscoveryArtist(attractionId: String?, brandColor: Int) {
        // The brand color is applied even when the page is not reloaded.
        setBrandColor(brandColor)
        val url = getString(R.string.attraction_path, attractionId)
        // If the web view already shows this attraction's path, the page is not reloaded and no
        // artist-page analytics event is sent; the finished-page handling runs again on the
        // current URL instead.
        if (binding.discoveryLayout.discoveryWebView.url?.contains(url) == true) {
            pageFinished(binding.discoveryLayout.discoveryWebView?.url.orEmpty())
            return
        }
        getGoogleAnalyticsTracker().trackData(
            data = GoogleAnalyticsConfiguration(
                appInstallerID = appInstallerID,
                appID = appID,
                screenName = ScreenName.ARTIST_PAGE,
                event = Event.PREPURCHASE,
                attractionID = attractionId,
                loginStatus = "Login Status: false"
            ),
            successCallback = {},
            errorCallback = {}
        )
        binding.discoveryLayout.discoveryWebView.loadICCPPage(url, TMDiscoveryState.BrowsingArtistDetailsPage)
    }

}
