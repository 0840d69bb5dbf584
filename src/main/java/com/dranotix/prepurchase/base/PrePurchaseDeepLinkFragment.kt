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
import androidx.activity.result.contract.ActivityResultContracts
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
import com.dranotix.prepurchase.viewmodel.DeepLinkViewModel
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate , MenuProvider {

    companion object {
        /**
         * Bundle keys; their casing differs, so each must match exactly the key used where the
         * arguments are written.
         */
        private const val KEY_ARTIST_ID = "artist_id"
        private const val KEY_VENUE_ID = "VENUE_ID"

        /**
         * Creates the fragment with no arguments; the configuration is supplied by other means
         * before use.
         */
        fun newInstance(): Fragment = PrePurchaseDeepLinkFragment()
    }

    private var _binding: FragmentDiscoveryWebViewBinding? = null
    private var appID: String? = null
    private var appInstallerID: String? = null
    private var tmAuthentication: TMAuthentication? = null
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private var tmAuthenticationParams: TMAuthenticationParams? = null

    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    private var tmDiscoveryAPI: TMDiscoveryAPI? = null
    private var tmPrePurchase: TMPrePurchase? = null
    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null
    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    private var firstLaunch = true
    private var domain: String? = null
    private var artistID: String = ""
    private var venueID: String = ""
    private var categoryID: String = ""
    private var cameFrom: String = ""
    /**
     * The default brand colour, used until a configured colour replaces it.
     */
    private var brandColor: Int = Color.parseColor("#121212")
    private var deepLinkPath: String? = null
    private var favoriteMenu: MenuItem? = null
    private var shareMenu: MenuItem? = null
    private var mActionBarBackgroundDrawable: Drawable? = null
    private var mBrandHomeAsUpIndicator: Drawable? = null
    private var expandAppBar: Boolean = false
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var statusBarInsets: Insets? = null
    /**
     * Resolved through Koin with the "DeeplinkViewModel" qualifier, which must match the name used
     * in the module definition.
     */
    private val viewModel: DeepLinkViewModel by viewModel(qualifier = named("DeeplinkViewModel"))

    private var dropDown: TMPrePurchaseDropDown? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
    private var homeActionDrawable: Int? = null
    private var brandName = ""

    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var heroTarget: BitmapImageViewTarget? = null
    private var isPageLoading: Boolean = false
    private var clearHistory: Boolean = false
    private var reloadPage: Boolean = false
    private var isHome: Boolean = true
    private var isSearch: Boolean = false
    private var isFirstLocationJSCallBack: Boolean = true

    //region getters
    private val binding: FragmentDiscoveryWebViewBinding get() = _binding!!

    private val glide: RequestManager by inject()

    //endregion
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Result codes other than RESULT_OK and RESULT_CANCELED are ignored, so the web view's
            // login status is left unchanged for them.
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    val accessTokenData =
                        it.data?.getParcelableExtra<AccessTokenData>("ACCESS_TOKEN_DATA") ?: AccessTokenData()
                   viewModel.onLoginSuccess(accessTokenData)

                    Timber.i("Login success")
                }
                Activity.RESULT_CANCELED -> {
                    Timber.i("Login Failed/Canceled")
                   // This reads the binding, which throws if the result arrives after
                   // onDestroyView has cleared _binding.
                   binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onAttach() invoked")
        setOnBackPressedDispatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext is safe here because onAttach has already run.
        setContext(requireContext())
        // Extras are read before anything below that depends on brandName or the configuration.
        getExtras()
        activity?.invalidateOptionsMenu()
        // Falls back to brandName only when there is no context; brandName is still empty unless
        // getExtras set it.
        appInstallerID = context?.packageName ?: brandName
        appID = "com.dranotix.prepurchase"
        // Registers this fragment for location updates and resets the page load counter to zero
        // for each new fragment.
        PrePurchaseSDK.apply {
            registerLocationListener(this@PrePurchaseDeepLinkFragment)
            setPageLoadCount(0)
        }
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onCreate() invoked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated without attaching to the container; the fragment manager adds
        // the returned root itself.
        _binding = FragmentDiscoveryWebViewBinding.inflate(inflater, container, false)
        shouldFitSystemUI(false)
        adjustToFitSystemUI()
        setSupportedUrls()
        return binding.root
    }

    private fun updateBrowsingMarket(market: TMMarketDomain){
        viewModel.updateBrowsingMarket(market)
    }

    /**
     * Order matters: the web view and view model are set up before the toolbar, menu, listeners
     * and observers that drive them. The web view starts hidden behind the progress bar until
     * loading reports in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressColor()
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
        setFont()
    }

    private fun setBottomSheetListener() {
        // Only the callback is built here; it has no effect until it is added to a
        // BottomSheetBehavior.
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Collapsing the sheet removes the tutorial overlay; all other states are
                    // ignored.
                    BottomSheetBehavior.STATE_COLLAPSED -> removeTutorialOverlay()
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Only sets the duration on the view's animator; no animation is started here.
                bottomSheet.animate().setDuration(300L)
            }
        }
    }

    /**
     * The target keeps the entity so the content description can use its name once the bitmap
     * arrives; a null name gives an empty string.
     */
    private fun setHeroGlideTarget(abstractEntity: DiscoveryAbstractEntity) {
        heroTarget = object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                binding.collapsingHero.ivIgniteHeroImage.apply {
                    contentDescription = this@PrePurchaseDeepLinkFragment.getString(
                        R.string.image_description,
                        abstractEntity.name ?: ""
                    )
                    setImageBitmap(resource)
                }
            }
        }
    }

    /**
     * Saves the OAuth cookies for the current market and language when member info is configured,
     * and does nothing otherwise. Requires tmPrePurchaseWebsiteConfiguration to be initialized
     * first, or the lateinit read throws.
     */
    private fun setMemberInfo() {
        val memberInfo = tmPrePurchaseWebsiteConfiguration.memberInfo
        if (memberInfo != null) {
            // A null token or hmac id is sent as an empty string rather than skipping the save.
            val accessToken = memberInfo.accessToken ?: ""
            val hmacId = memberInfo.hmacId ?: ""
            val params = SavePrepurchaseCookieParams(
                PrePurchaseSDK.currentMarketDomain,
                accessToken,
                hmacId,
                PrePurchaseSDK.languageParam
            )
            viewModel.saveOAuthCookies(params)
        }
    }

    /**
     * Unlike setMemberInfo, a missing memberInfo here also marks the web view as logged out, so a
     * sign-out is reflected in the page.
     */
    private fun updateMember() {
        val memberInfo = tmPrePurchaseWebsiteConfiguration.memberInfo
        if (memberInfo != null) {
            val accessToken = memberInfo.accessToken ?: ""
            val hmacId = memberInfo.hmacId ?: ""
            val params = SavePrepurchaseCookieParams(
                PrePurchaseSDK.currentMarketDomain,
                accessToken,
                hmacId,
                PrePurchaseSDK.languageParam
            )
            viewModel.saveOAuthCookies(params)
        } else binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
    }
}
