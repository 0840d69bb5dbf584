package com.dranotix.prepurchase.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import com.dranotix.prepurchase.discovery.usecase.cookie.SavePrepurchaseCookieParams
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDrawerHandlerListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import com.dranotix.prepurchase.viewmodel.PrePurchaseViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    /**
     * Non-null only between onCreateView assigning _binding and the view being torn down; reading
     * it outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentDiscoveryWebViewBinding? = null
    private var favoriteMenu: MenuItem? = null
    private var shareMenu: MenuItem? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null

    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private var tmPrePurchase: TMPrePurchase? = null
    private var tmDiscoveryAPI: TMDiscoveryAPI? = null
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null

    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? =
        null
    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null
    private var tmAuthentication: TMAuthentication? = null
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private var tmAuthenticationParams: TMAuthenticationParams? = null

    private var homeActionDrawable: Int? = null
    private var mBrandHomeAsUpIndicator: Drawable? = null
    private var mActionBarBackgroundDrawable: Drawable? = null

    internal var clearHistory = false
    private var domain: String? = null
    private var dropDown: TMPrePurchaseDropDown? = null
    private var expandAppBar = false
    private var isPageLoading = false
    private var reloadPage = false
    private var statusBarInsets: Insets? = null
    private var firstLaunch = true
    private var artistID = ""
    private var venueID = ""
    private var categoryID = ""
    private var cameFrom = ""
    internal var isHome = true
    internal var isFirstLocationJSCallBack = true

    private var brandName = ""
    private var brandColor = Color.parseColor("#121212")
    private var appInstallerID :String? = null
    private var appID :String? = null
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? =null
    private var isSearch = false
    private var heroTarget: BitmapImageViewTarget? = null

    /**
     * Resolved by the Koin qualifier "PrepurchaseVM"; the module must declare the view model under
     * the same name or resolution fails.
     */
    private val viewModel: PrePurchaseViewModel by viewModel(named("PrepurchaseVM"))

    /**
     * Lazily injected from Koin on first use.
     */
    private val glide: RequestManager by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.i("XXX-PrePurchaseBaseFragment SDK onAttach() invoked")
        setOnBackPressedDispatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before getExtras and the rest of onCreate; requireContext throws if the
        // fragment is not attached.
        setContext(requireContext())
        getExtras()
        activity?.invalidateOptionsMenu()
        appInstallerID = context?.packageName ?: brandName
        appID = "com.dranotix.prepurchase"
        // The SDK calls back into this fragment through LocationUpdate from here on.
        PrePurchaseSDK.registerLocationListener(this)
        // pageLoadCount lives on the shared PrePurchaseSDK object, so each new fragment resets it
        // to count its own page loads from zero.
        PrePurchaseSDK.pageLoadCount = 0
        Timber.i("XXX-PrePurchaseBaseFragment SDK onCreate() invoked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDiscoveryWebViewBinding.inflate(inflater, container, false)
        shouldFitSystemUI(false)
        adjustToFitSystemUI()
        setSupportedUrls()
        return binding.root
    }

    private fun updateBrowsingMarket(market: TMMarketDomain) {
        viewModel.updateBrowsingMarket(market)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressColor()
        // The web view starts hidden with the progress bar showing, before setupWebView or any
        // observer can start loading content.
        setWebViewVisibility(false)
        updateProgressBarVisibility(true)
        setupWebView()
        setupViewModel()
        setupBaseToolbar()
        setToolbarNavigation()
        setupCountrySelector()
        setUpMenu()
        setListeners()
        setObservers()
        setupMarketObserver()
        setCollapsableListener()
        setIgniteLayoutVisibility()
    }

    /**
     * setBottomSheetListener setup bottom sheet Callback
     */
    private fun setBottomSheetListener() {
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the collapsed state clears the tutorial overlay; expanding, dragging or
                // settling leave it in place.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    removeTutorialOverlay()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheet.animate().setDuration(300)
            }
        }
    }

    private fun setHeroGlideTarget(abstractEntity: DiscoveryAbstractEntity) {
        heroTarget = object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                // The content description uses the entity name, or an empty name when it is null,
                // and is set only once the bitmap has loaded.
                binding.collapsingHero.ivIgniteHeroImage.contentDescription =
                    getString(R.string.image_description, abstractEntity.name ?: "")
                binding.collapsingHero.ivIgniteHeroImage.setImageBitmap(resource)
            }
        }
    }

    private fun setMemberInfo() {
        tmPrePurchaseWebsiteConfiguration.memberInfo?.let {
            val memberInfo = it
            // Null token or hmac values are still saved, as empty strings, rather than skipping
            // the cookie save.
            val accessToken = memberInfo.accessToken ?: ""
            val hmacId = memberInfo.hmacId ?: ""
            viewModel.saveOAuthCookies(
                SavePrepurchaseCookieParams(
                    marketDomain = PrePurchaseSDK.currentMarketDomain,
                    accessToken = accessToken,
                    hmacId = hmacId,
                    language = PrePurchaseSDK.languageParam
                )
            )
        }
    }

    /**
     * Unlike setMemberInfo, a missing memberInfo here is not ignored: the web view is told the
     * user is logged out.
     */
    private fun updateMember() {
        tmPrePurchaseWebsiteConfiguration.memberInfo?.let {
            val memberInfo = it
            val accessToken = memberInfo.accessToken ?: ""
            val hmacId = memberInfo.hmacId ?: ""
            viewModel.saveOAuthCookies(
                SavePrepurchaseCookieParams(
                    marketDomain = PrePurchaseSDK.currentMarketDomain,
                    accessToken = accessToken,
                    hmacId = hmacId,
                    language = PrePurchaseSDK.languageParam
                )
            )
        } ?: binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
    }

    /**
     * Registered at construction, as the Activity Result API requires registration before the
     * fragment reaches STARTED. Result codes other than OK and CANCELED are ignored.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult())
    { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A missing ACCESS_TOKEN_DATA extra still counts as a successful login, reported
                // with an empty AccessTokenData.
                val data =
                    result.data?.getParcelableExtra<AccessTokenData>(
                        "ACCESS_TOKEN_DATA"
                    ) ?: AccessTokenData()
                viewModel.onLoginSuccess(data)
                Timber.i("Login success")
            }
            Activity.RESULT_CANCELED -> {
                Timber.i("Login Failed/Canceled")
                // Cancel and failure both arrive as RESULT_CANCELED, so the web view is told the
                // user is logged out in either case. This touches binding, so it relies on the
                // view still existing when the result is delivered.
                binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
            }
        }
    }

    companion object {

        /**
         * Takes no arguments; the values the fragment needs are read in getExtras during onCreate.
         */
        fun newInstance(): Fragment {
            return PrePurchaseBaseFragment()
        }

        private const val KEY_ARTIST_ID = "artist_id"
        private const val KEY_VENUE_ID = "VENUE_ID"
    }
}
