package com.dranotix.prepurchase.base

import android.view.View
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.data.ArraySupportedUrl
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.launch
import timber.log.Timber

class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var _binding: FragmentDiscoveryWebViewBinding? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null
    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    private var dropDown: TMPrePurchaseDropDown? = null
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
    private var heroTarget: BitmapImageViewTarget ?= null
    private var artistID: String? = ""
    private var venueID: String? = ""
    private var deepLinkPath: String? = null
    private var tmAuthentication: TMAuthentication? = null
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    var isHome: Boolean = false
    private var homeActionDrawable: Int? = null
    var isFirstLocationJSCallBack = false
    private var isSearch: Boolean = false
    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var domain: String? = null
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration

    private fun setupViewModel() {
        // Initialize TMAuthentication before setting up the view model
        lifecycleScope.launch {
            // Runs inside the coroutine so the built TMAuthentication is ready before onLoad
            // receives it. If no builder was set, this stays null and onLoad gets null.
            tmAuthentication = tmAuthenticationBuilder?.build(requireActivity())
            viewModel.onLoad(
                tmPrePurchaseWebsiteConfiguration,
                tmPrePurchaseNavigationListener,
                tmPrePurchaseWebAnalyticsListener,
                tmPrePurchaseUserAnalyticsListener,
                tmPrePurchaseFavoritesListener,
                tmPrePurchaseShareListener,
                tmDiscoveryAPI,
                tmPrePurchaseCountryPickerListener,
                tmAuthentication
            )
            // Member info and discovery details are requested only after onLoad, inside the same
            // coroutine, so they see the configuration and listeners the view model just received.
            setMemberInfo()
            Timber.i ("XXX-PrePurchaseDeepLinkFragment setupViewModel invoked")
            getDiscoveryDetails()
        }
    }

    fun setWebViewVisibility(isVisible: Boolean) {
        // Toggles only the WebView. The surrounding discovery layout keeps its own visibility.
        binding.discoveryLayout.discoveryWebView.isVisible = isVisible
    }

    override fun onStart() {
        super.onStart()
        Timber.i ("XXX-PrePurchaseBaseFragment SDK onStart(): LocationListener: ${PrePurchaseSDK.locationlistener}")
        // Registers only when no listener is held, so an existing registration is not replaced.
        // onResume repeats the check because the listener can be cleared between onStart and
        // onResume.
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
    }
    override fun onResume() {
        super.onResume()
        Timber.i ("XXX-PrePurchaseDeepLinkFragment SDK onResume() invoked marketDomain: ${PrePurchaseSDK.currentMarketDomain}")

        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
        shouldFitSystemUI(false)
        // To ensure the favorite status is updated accordingly from whatever
        //  UI or state the user came to the TMDiscovery experience
        if(PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch) {
            // The flag is consumed only outside the home and search screens and only in the host
            // app. A false value leaves the menu as it is, but it is still reset to null.
            if (FavoritesStateUtil.updatedFavoritesForDiscoveryEvent != null) {
                FavoritesStateUtil.updatedFavoritesForDiscoveryEvent?.let {
                    // If the favorite was not changed, there is no need to update the UI
                    //  to show the favorite icon as previously selected
                    if (it) {
                        updateFavoriteMenu(true)
                    }
                }
                // Reset once handled
                FavoritesStateUtil.updatedFavoritesForDiscoveryEvent = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed on pause and the reference dropped, so a later resume never
        // shows or reuses a stale dialog.
        errorDialog?.let {
            it.dismiss()
            errorDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onDestroyView() invoked")
        shouldFitSystemUI(true)
        // viewLifecycleOwner is still valid during onDestroyView, so observers are removed while
        // it can be read.
        removeObservers()
        cleanUpLayoutListeners()
        // Runs last in onDestroyView, after observers and listeners are released.
        PrePurchaseSDK.destroyPrePurchase()
    }

    private fun cleanUpLayoutListeners() {
        // Clear Glide request and release resources
        glide.clear(heroTarget)
        glide.clear(binding.collapsingHero.ivIgniteHeroImageBlur)
        // Unregister the appBar listener
        binding.appbar.removeOnOffsetChangedListener(offsetChangedListener)
        // The app bar's children are dropped after its offset listener is removed, so no offset
        // callback fires during teardown.
        binding.appbar.removeAllViews()
        // Remove all bottomsheet callbacks
        bottomSheetCallback = null
        dropDown?.onDestroy()
        dropDown = null
        // Remove all other listeners
        offsetChangedListener = null
        countryDropDownListener = null
        heroTarget = null
        // Clearing the click listener releases the fragment reference held by the selector view.
        binding.countryPickerLayout.ivCountrySelector.setOnClickListener(null)
        // Destroy the WebView
        with(binding.discoveryLayout.discoveryWebView) {
            webChromeClient = null
            destroyClient()
            // Uses the same interface name the view model exposes, so the bridge removed is the
            // one the page was using.
            removeJavascriptInterface(viewModel.javascriptInterfaceName)
            removeAllViews()
            destroy()
        }
        // The WebView is removed from its parent explicitly before the rest of that layout is
        // cleared.
        binding.discoveryLayout.root.removeView(binding.discoveryLayout.discoveryWebView)
        binding.discoveryLayout.root.removeAllViews()
        binding.mainContent.removeAllViews()

        // Cleared only after every binding-based teardown above has run, because any later binding
        // access would fail once the backing field is null.
        _binding = null
        countrySwitchBottomSheetBehavior = null
    }

    private fun removeObservers() {
        with(viewModel) {
            discoveryStateLiveData.removeObservers(viewLifecycleOwner)
            cookiesSetLiveData.removeObservers(viewLifecycleOwner)
            token.removeObservers(viewLifecycleOwner)
            shareLiveData.removeObservers(viewLifecycleOwner)
            favoriteLiveData.removeObservers(viewLifecycleOwner)
            visibilityLiveData.removeObservers(viewLifecycleOwner)
            openLoginLiveData.removeObservers(viewLifecycleOwner)
            loadEventDetailLiveData.removeObservers(viewLifecycleOwner)
            webErrorLiveData.removeObservers(viewLifecycleOwner)
            webAnalyticsLiveData.removeObservers(viewLifecycleOwner)
            menuVisibilityLiveData.removeObservers(viewLifecycleOwner)
            locationJSONString.removeObservers(viewLifecycleOwner)
            locationUpdateLiveData.removeObservers(viewLifecycleOwner)
            countryMarket.removeObservers(viewLifecycleOwner)
            searchLiveData.removeObservers(viewLifecycleOwner)
            shareLiveData.removeObservers(viewLifecycleOwner)
            errorLiveData.removeObservers(viewLifecycleOwner)
            abstractEntityLiveData.removeObservers(viewLifecycleOwner)
            categoryPageLiveData.removeObservers(viewLifecycleOwner)
            tmPromotedAdLiveData.removeObservers(viewLifecycleOwner)
            browsingMarket.removeObservers(viewLifecycleOwner)
        }
    }

    private fun setSupportedUrls() {
        // Reads the whole raw JSON resource into memory. The use block closes the reader even if
        // reading fails.
        val jsonFileString = resources.openRawResource(com.dranotix.prepurchase.R.raw.supported_urls).bufferedReader().use{it.readText()}
        // Gson maps the JSON onto ArraySupportedUrl. Malformed JSON throws here, before the view
        // model is updated.
        val supportedUrls = Gson().fromJson(jsonFileString, ArraySupportedUrl::class.java)
        viewModel.didSetSupportedUrls(supportedUrls)
    }

    private fun setupMarketObserver() {
        // The flag and selector visibility refresh on every market emission, including a null
        // market.
        viewModel.browsingMarket.observe(viewLifecycleOwner) { market ->
            updateProgressBarVisibility(true)
            binding.countryPickerLayout.ivCountrySelector.background = CountrySelectorUtils
                .getCountryFlag(PrePurchaseSDK.currentMarketDomain, requireContext())
            // The selector is shown only in the host app and only when the country configuration
            // explicitly enables it. A missing configuration hides it.
            binding.countryPickerLayout.ivCountrySelector.isVisible = (PrePurchaseSDK.checkIfTmApp(requireContext()) && tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled == true)
            // Marks the next location callback from the page as the first one for this market.
            isFirstLocationJSCallBack = true

            // A null market keeps the previous domain, but setDomain and loadDiscoveryHome still
            // receive the null value.
            if (market != null) {
                PrePurchaseSDK.currentMarketDomain = market
            }
            setDomain(market)
            // The home page loads only when no artist, venue or deep-link path was given.
            // Otherwise the deep-link target is shown instead.
            if (artistID.isNullOrEmpty() && venueID.isNullOrEmpty() && deepLinkPath.isNullOrEmpty()) {
                // The app bar is collapsed before the home toolbar is set up, so the home layout
                // starts without the expanded hero.
                binding.appbar.setExpanded(false)
                setupToolbarHome(homeActionDrawable)
                Timber.i ("XXX-PrePurchaseDeepLinkFragment SDK setupMarketObserver() invoked from onViewCreated")
                loadDiscoveryHome(market)
            }
        }
    }
}
