package com.dranotix.prepurchase.base

import android.view.View
import androidx.core.view.MenuProvider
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
import com.dranotix.prepurchase.R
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

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var _binding: FragmentDiscoveryWebViewBinding? = null

    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var homeActionDrawable: Int? = null
    private var isSearch = false

    internal var isHome = false

    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null

    private var tmAuthentication: TMAuthentication? = null
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null

    private var heroTarget: BitmapImageViewTarget? = null

    private lateinit var domain: String

    private var artistID: String = ""
    private var venueID: String = ""

    internal var isFirstLocationJSCallBack: Boolean = false

    private fun setupViewModel() {
        lifecycleScope.launch {
            // A missing builder leaves tmAuthentication null, and that null is passed to onLoad as
            // it is.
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
            // Member info and discovery details are requested only after onLoad has received the
            // configuration and the listeners.
            setMemberInfo()

            Timber.i("XXX-PrePurchaseBaseFragment setupViewModel invoked")

            getDiscoveryDetails()
        }
    }

    internal fun setWebViewVisibility(isVisible: Boolean) {
        // GONE is used rather than INVISIBLE, so a hidden web view takes no layout space.
        binding.discoveryLayout.discoveryWebView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Every use of the view binding in this method has to stay above the line that sets _binding
     * to null.
     */
    private fun cleanUpLayoutListeners() {
        val glide = getGlide()
        // Glide requests are cleared before their views are detached, so that no late image load
        // lands in a view that is gone.
        glide.clear(heroTarget)
        glide.clear(binding.collapsingHero.ivIgniteHeroImageBlur)
        binding.appbar.removeOnOffsetChangedListener(offsetChangedListener)
        binding.appbar.removeAllViews()
        bottomSheetCallback = null
        this.dropDown?.onDestroy()
        this.dropDown = null
        offsetChangedListener = null
        countryDropDownListener = null
        heroTarget = null
        binding.countryPickerLayout.ivCountrySelector.setOnClickListener(null)

        // The web view drops its chrome client and JavaScript interface before destroy(), so that
        // page callbacks can no longer reach this fragment.
        binding.discoveryLayout.discoveryWebView.apply {
            webChromeClient = null
            destroyClient()
            removeJavascriptInterface(viewModel.javascriptInterfaceName)
            removeAllViews()
            destroy()
        }
        // The web view is detached from its parent once it has been destroyed, before the
        // remaining views in that layout are removed.
        binding.discoveryLayout.root.removeView(binding.discoveryLayout.discoveryWebView)
        binding.discoveryLayout.root.removeAllViews()
        binding.mainContent.removeAllViews()
        _binding = null
        countrySwitchBottomSheetBehavior = null
    }

    private var dropDown: TMPrePurchaseDropDown? = null

    override fun onStart() {
        super.onStart()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onStart(): LocationListener: ${PrePurchaseSDK.locationlistener}")
        // A listener is registered only when none is present, so an existing registration is never
        // replaced; onResume repeats the same check.
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onResume() invoked marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
        shouldFitSystemUI(false)
        if (PrePurchaseSDK.checkIfTmApp(requireContext())) {
            // The favorites flag has three states: null means nothing is pending, true means the
            // favorite menu must be refreshed, and false is only consumed. The flag is read and
            // reset only on pages other than home or search.
            if (!isHome && !isSearch && FavoritesStateUtil.updatedFavoritesForDiscoveryEvent != null) {
                if (FavoritesStateUtil.updatedFavoritesForDiscoveryEvent == true) {
                    updateFavoriteMenu(true)
                }
                FavoritesStateUtil.updatedFavoritesForDiscoveryEvent = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The error dialog is dismissed on pause, and the reference is cleared so that a later
        // pause does not dismiss it again.
        if (errorDialog != null) {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onDestroyView() invoked")
        shouldFitSystemUI(true)
        removeObservers()
        // Observers are removed before the layout teardown so that no pending update reaches views
        // that are being destroyed; viewLifecycleOwner is still available for the whole of
        // onDestroyView.
        cleanUpLayoutListeners()
        PrePurchaseSDK.destroyPrePurchase()
    }

    private fun removeObservers() {
        viewModel.apply {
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
        val json: String = resources.openRawResource(R.raw.supported_urls).bufferedReader().use { it.readText() }
        val gson = Gson()
        // Malformed JSON makes Gson throw here, and an empty resource makes it return null.
        val tempArray = gson.fromJson(json, ArraySupportedUrl::class.java)
        viewModel.didSetSupportedUrls(tempArray)
    }

    // Refreshes the country flag and, when no artist or venue page is open, reloads the home page for the new market.
    private fun setupMarketObserver() {
        viewModel.browsingMarket.observe(viewLifecycleOwner) { market ->
            updateProgressBarVisibility(true)
            binding.countryPickerLayout.ivCountrySelector.background =
                CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.currentMarketDomain, requireContext())
            if (PrePurchaseSDK.checkIfTmApp(requireContext())) {
                // With no country configuration the selector stays hidden.
                val isCountrySelectorEnabled = tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled ?: false
                binding.countryPickerLayout.ivCountrySelector.visibility =
                    if (isCountrySelectorEnabled) View.VISIBLE else View.GONE
            } else {
                binding.countryPickerLayout.ivCountrySelector.visibility = View.GONE
            }
            // Every market change, including a null one, re-arms the first-location flag.
            isFirstLocationJSCallBack = true
            // A null market keeps the current market domain, but null is still passed on to
            // setDomain and loadDiscoveryHome.
            if (market != null) {
                PrePurchaseSDK.currentMarketDomain = market
            }
            setDomain(market)
            // An empty artist and venue ID means no detail page is open, so only then is the home
            // page reloaded.
            if (artistID.isNullOrEmpty() && venueID.isNullOrEmpty()) {
                binding.appbar.setExpanded(false)
                setupToolbarHome(homeActionDrawable)
                Timber.i("XXX-PrePurchaseBaseFragment SDK setupMarketObserver() invoked from onViewCreated")
                loadDiscoveryHome(market)
            }
        }
    }
}
