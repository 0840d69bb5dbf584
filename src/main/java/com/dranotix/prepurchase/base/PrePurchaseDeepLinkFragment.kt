/*
 * Hosts a discovery web view and keeps the native chrome around it in step with the page being
 * shown: the toolbar, the collapsing hero, the menu, the country picker and the tutorial bottom
 * sheet. onCreate reads the required arguments and picks the starting artist, venue or deep link.
 * onViewCreated builds the views and then loads the view model in a coroutine. After that, the web
 * view reports states through the view model's live data, and setObservers sends each state to the
 * matching handler. Per-page bookkeeping runs in pageFinished. State is shared through fields here
 * and through PrePurchaseSDK globals: the current market domain, the pending location payload and
 * the page-load counter. onDestroyView takes down the observers, Glide requests and the web view,
 * then clears the binding.
 */
package com.dranotix.prepurchase.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.noTransformation
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dranotix.analytics.google.Event
import com.dranotix.analytics.google.GoogleAnalyticsConfiguration
import com.dranotix.analytics.google.ScreenName
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.utils.extractIDFromParameterURL
import com.dranotix.discoveryapi.utils.getPathValue
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isReactTab
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.WebViewFragment
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.mobile.discovery.data.ArraySupportedUrl
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import com.dranotix.prepurchase.discovery.usecase.cookie.SavePrepurchaseCookieParams
import com.dranotix.prepurchase.internal.LocationMarketModel
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDrawerHandlerListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.util.extractTitle
import com.dranotix.prepurchase.util.getParcel
import com.dranotix.prepurchase.util.getCustomDomain
import com.dranotix.prepurchase.util.isFastlyDebug
import com.dranotix.prepurchase.util.isHomePage
import com.dranotix.prepurchase.util.isIdentity
import com.dranotix.prepurchase.util.isIntentAvailable
import com.dranotix.prepurchase.util.isInternational
import com.dranotix.prepurchase.util.isNetworkOffline
import com.dranotix.prepurchase.util.needsPrePurchaseCustomDomain
import com.dranotix.prepurchase.util.setScrollBehavior
import com.dranotix.prepurchase.util.updateMaxWidth
import com.dranotix.prepurchase.util.updateVisibility
import com.dranotix.prepurchase.viewmodel.DeepLinkViewModel
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.currentLocationPayload
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.currentMarketDomain
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.isDiscoveryHomeScreen
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.pageLoadCount
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK.pageLoadCountLimit
import com.dranotix.purchase.exception.TmInvalidConfigurationException
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import java.net.URL
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.Pair
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * Implements LocationUpdate so it can be registered with PrePurchaseSDK, and MenuProvider so the
 * host activity's toolbar menu comes from onCreateMenu and onPrepareMenu while the view lifecycle
 * is at least CREATED.
 */
class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate , MenuProvider {
    companion object {
        private const val KEY_ARTIST_ID = "artist_id"
        private const val KEY_VENUE_ID = "VENUE_ID"

        /**
         * The returned fragment has no arguments. A bundle holding the TMPrePurchase and
         * TMPrePurchaseWebsiteConfiguration parcels must be set before onCreate, because getExtras
         * reads them through requireArguments and throws when either is absent.
         */
        fun newInstance(): Fragment = PrePurchaseDeepLinkFragment()
    }

    /**
     * Non-null only from onCreateView until the end of cleanUpLayoutListeners. The binding getter
     * throws outside that window, so callbacks that outlive the view must not reach it.
     */
    private var _binding: FragmentDiscoveryWebViewBinding? = null

    private lateinit var appID: String

    private lateinit var appInstallerID: String

    /**
     * Built from tmAuthenticationBuilder inside the setupViewModel coroutine. It stays null when
     * no TMAuthenticationParams argument was given, and the login observer then does nothing.
     */
    private var tmAuthentication: TMAuthentication? = null

    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null

    private var tmAuthenticationParams: TMAuthenticationParams? = null

    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null

    /**
     * Assigned in getExtras, which throws before returning if the parcel is missing, so every
     * later use after onCreate finds it set.
     */
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration

    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null

    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI

    private lateinit var tmPrePurchase: TMPrePurchase

    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null

    var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null

    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null

    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null

    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null

    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null

    private var firstLaunch = true

    /**
     * Host string for the current market. It is passed to setCustomDomain and stripped as the
     * "$domain/" prefix from intercepted URLs. getExtras assigns it first, and setDomain replaces
     * it on each market change.
     */
    private lateinit var domain: String

    /**
     * artistID and venueID are updated together: getLegacyID and checkIfNewId clear one when they
     * set the other. getDiscoveryDetails checks the artist first, and cleanUpHero sets both to
     * null.
     */
    private var artistID: String? = ""

    private var venueID: String? = ""

    private var categoryID: String = ""

    private var cameFrom: String = ""

    /**
     * Starting color only; getExtras replaces it through setBrandColor before any view uses it.
     */
    private var brandColor: Int = Color.parseColor("#121212")

    /**
     * Path handed in by the website configuration. getDiscoveryDetails loads it when neither an
     * artist nor a venue ID is set, and its presence stops setupMarketObserver from loading the
     * home page.
     */
    private var deepLinkPath: String? = null

    private var favoriteMenu: MenuItem? = null

    private var shareMenu: MenuItem? = null

    private var mActionBarBackgroundDrawable: Drawable? = null

    private var mBrandHomeAsUpIndicator: Drawable? = null

    /**
     * One-shot flag. The code that starts a hero page sets it, and shouldExpandHero consumes it at
     * the end of the next pageFinished.
     */
    private var expandAppBar: Boolean = false

    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Status bar insets captured by the toolbar's insets listener. The top value becomes the web
     * view's top margin on the home and browsing layouts; before the first inset dispatch the code
     * falls back to 0.
     */
    private var statusBarInsets: Insets? = null

    private val viewModel: DeepLinkViewModel by viewModel(qualifier = named("DeeplinkViewModel"))

    private var dropDown: TMPrePurchaseDropDown? = null

    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null

    /**
     * Optional toolbar icon from TMPrePurchase. When it is null, setupToolbarHome uses tm_menu.
     */
    private var homeActionDrawable: Int? = null

    private var brandName = ""

    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private var heroTarget: BitmapImageViewTarget? = null

    /**
     * True from PageStarted, or from loadDiscoveryHome, until pageFinished. While it is true, the
     * location observer keeps the payload pending instead of pushing it into the page.
     */
    private var isPageLoading: Boolean = false

    /**
     * One-shot flag set on market switches and on home, fast debug and review navigations.
     * shouldClearHistory clears the web view history once the next page finishes, so back
     * navigation from that page closes the SDK.
     */
    internal var clearHistory: Boolean = false

    /**
     * Set when an identity URL is intercepted. The next cookiesSetLiveData event then reloads the
     * page with the signed-in load limit instead of only reporting the login status.
     */
    private var reloadPage: Boolean = false

    /**
     * True on the home layout. It gates the country selector, the tutorial checks and the TM logo,
     * and it is cleared by setToolbarNotHome.
     */
    internal var isHome: Boolean = true

    private var isSearch: Boolean = false

    /**
     * Set to true on every market change so that locationUpdateLiveData drops the first location
     * update that follows the switch.
     */
    internal var isFirstLocationJSCallBack: Boolean = true

    //region getters
    internal val binding: FragmentDiscoveryWebViewBinding get() = _binding!!

    /**
     * Glide request manager from Koin. setDefaultRequestOptions changes the defaults of this
     * manager, so the hero loads apply noTransformation explicitly to keep the sharp image free of
     * the blur set for the background.
     */
    private val glide: RequestManager by inject()

    //endregion
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is registered at construction, as the Activity Result API requires
            // registration before the fragment is created. RESULT_OK hands the token data to the
            // view model and falls back to an empty AccessTokenData when the extra is missing.
            // RESULT_CANCELED marks the page as logged out. Any other result code is ignored.
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    val accessTokenData =
                        it.data?.getParcelableExtra<AccessTokenData>("ACCESS_TOKEN_DATA") ?: AccessTokenData()
                   viewModel.onLoginSuccess(accessTokenData)

                    Timber.i("Login success")
                }
                Activity.RESULT_CANCELED -> {
                    Timber.i("Login Failed/Canceled")
                   binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
                }
            }
        }

    /**
     * The back callback is registered with this fragment as its lifecycle owner, so the dispatcher
     * drops it when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onAttach() invoked")
        setOnBackPressedDispatcher()
    }

    /**
     * setContext runs before getExtras because getExtras gives the discovery API the context and
     * reads resources. Resetting pageLoadCount starts the home-screen counter in pageFinished from
     * zero for this instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContext(requireContext())
        getExtras()
        activity?.invalidateOptionsMenu()
        // brandName has already been filled by getExtras at this point, so it serves as the
        // fallback installer ID when no context is attached.
        appInstallerID = context?.packageName ?: brandName
        appID = "com.dranotix.prepurchase"
        PrePurchaseSDK.apply {
            registerLocationListener(this@PrePurchaseDeepLinkFragment)
            pageLoadCount = 0
        }
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onCreate() invoked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The window is set not to fit system windows so the content draws behind the bars.
        // adjustToFitSystemUI then applies the margins from the insets. The supported URL list is
        // handed to the view model before onViewCreated loads it.
        _binding = FragmentDiscoveryWebViewBinding.inflate(inflater, container, false)
        shouldFitSystemUI(false)
        adjustToFitSystemUI()
        setSupportedUrls()
        return binding.root
    }

    /**
     * Passes the market to the view model. setupMarketObserver reacts to browsingMarket only once
     * onViewCreated has started observing it.
     */
    private fun updateBrowsingMarket(market: TMMarketDomain){
        viewModel.updateBrowsingMarket(market)
    }

    /**
     * The order matters. The web view is hidden behind the progress bar until the first page
     * finishes. setupWebView attaches the JS interface before setupViewModel's coroutine can load
     * pages. The toolbar must be the action bar before its navigation listener and menu are set.
     * The market observer is wired after the other observers, because its first emission can start
     * the home load.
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

    /**
     * Only builds the callback; showBottomSheet attaches it to the sheet behavior. A collapse
     * removes the tutorial overlay, and slide events only touch the sheet's view animator.
     */
    private fun setBottomSheetListener() {
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> removeTutorialOverlay()
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheet.animate().setDuration(300L)
            }
        }
    }

    /**
     * Stored in heroTarget so that setUpAbstractHero can load into it and cleanUpLayoutListeners
     * can cancel it. When the bitmap arrives, the image gets a content description built from the
     * entity name, or "" when the name is null.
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
     * Saves OAuth cookies from the configured member info, with null token and hmac values sent as
     * "". Without member info it does nothing. Compare updateMember, which also reports the
     * logged-out state.
     */
    private fun setMemberInfo() {
        val memberInfo = tmPrePurchaseWebsiteConfiguration.memberInfo
        if (memberInfo != null) {
            val accessToken = memberInfo.accessToken ?: ""
            val hmacId = memberInfo.hmacId ?: ""
            val params = SavePrepurchaseCookieParams(
                PrePurchaseSDK.currentMarketDomain,
                accessToken,
                hmacId,
                PrePurchaseSDK.getLanguageParam()
            )
            viewModel.saveOAuthCookies(params)
        }
    }

    /**
     * Runs on every pageFinished. With member info it re-saves the cookies for the current market
     * and language; without it, it tells the page the user is logged out.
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
                PrePurchaseSDK.getLanguageParam()
            )
            viewModel.saveOAuthCookies(params)
        } else binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
    }

    /**
     * Runs on the fragment's lifecycleScope, not the view's. onLoad receives the listeners and the
     * authentication object, which may be null, before the member cookies are saved and before the
     * first artist, venue or deep link page is requested.
     */
    private fun setupViewModel() {
        // Initialize TMAuthentication before setting up the view model
        lifecycleScope.launch {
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
            setMemberInfo()
            Timber.i ("XXX-PrePurchaseDeepLinkFragment setupViewModel invoked")
            getDiscoveryDetails()
        }
    }

    /**
     * Public, because other classes in the package may toggle the web view. Inside this class,
     * PageStarted hides the view and pageFinished shows it.
     */
    fun setWebViewVisibility(isVisible: Boolean) {
        binding.discoveryLayout.discoveryWebView.isVisible = isVisible
    }

    /**
     * Registers this fragment again only when PrePurchaseSDK holds no location listener; otherwise
     * the current listener is left in place.
     */
    override fun onStart() {
        super.onStart()
        Timber.i ("XXX-PrePurchaseBaseFragment SDK onStart(): LocationListener: ${PrePurchaseSDK.getLocationlistener()}")
        if (PrePurchaseSDK.getLocationlistener() == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i ("XXX-PrePurchaseDeepLinkFragment SDK onResume() invoked marketDomain: ${PrePurchaseSDK.currentMarketDomain}")

        if (PrePurchaseSDK.getLocationlistener() == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
        shouldFitSystemUI(false)
        // To ensure the favorite status is updated accordingly from whatever
        //  UI or state the user came to the TMDiscovery experience
        if(PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch) {
            // A true flag checks the favorite icon; false leaves the menu as it is. The flag is
            // reset to null in both cases so each change is applied once.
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

    /**
     * Dismisses the stored error dialog and drops the reference. The offline check in the state
     * observer only shows a new dialog when none is held or the held one is not showing.
     */
    override fun onPause() {
        super.onPause()
        errorDialog?.let {
            it.dismiss()
            errorDialog = null
        }
    }

    /**
     * shouldFitSystemUI(true) restores the window setting changed in onCreateView. Observers are
     * removed while viewLifecycleOwner is still valid. cleanUpLayoutListeners nulls the binding
     * last, so nothing after it may touch views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onDestroyView() invoked")
        shouldFitSystemUI(true)
        removeObservers()
        cleanUpLayoutListeners()
        PrePurchaseSDK.destroyPrePurchase()
    }

    /**
     * Glide requests are cleared first so no bitmap reaches a destroyed view. The web view's
     * clients and JS interface are detached before destroy() and before it is removed from its
     * parent. countrySwitchBottomSheetBehavior is dropped after the binding because it wraps a
     * view from that binding.
     */
    private fun cleanUpLayoutListeners() {
        // Clear Glide request and release resources
        glide.clear(heroTarget)
        glide.clear(binding.collapsingHero.ivIgniteHeroImageBlur)
        // Unregister the appBar listener
        binding.appbar.removeOnOffsetChangedListener(offsetChangedListener)
        binding.appbar.removeAllViews()
        // Remove all bottomsheet callbacks
        bottomSheetCallback = null
        dropDown?.onDestroy()
        dropDown = null
        // Remove all other listeners
        offsetChangedListener = null
        countryDropDownListener = null
        heroTarget = null
        binding.countryPickerLayout.ivCountrySelector.setOnClickListener(null)
        // Destroy the WebView
        with(binding.discoveryLayout.discoveryWebView) {
            webChromeClient = null
            destroyClient()
            removeJavascriptInterface(viewModel.javascriptInterfaceName)
            removeAllViews()
            destroy()
        }
        binding.discoveryLayout.root.removeView(binding.discoveryLayout.discoveryWebView)
        binding.discoveryLayout.root.removeAllViews()
        binding.mainContent.removeAllViews()

        _binding = null
        countrySwitchBottomSheetBehavior = null
    }

    /**
     * Detaches every live data observed in setObservers, plus browsingMarket, which
     * setupMarketObserver observes.
     */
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

    /**
     * Reads the raw supported_urls resource fully into a string, then parses it with Gson into
     * ArraySupportedUrl. No exception from reading or parsing is caught here.
     */
    private fun setSupportedUrls() {
        val jsonFileString = resources.openRawResource(com.dranotix.prepurchase.R.raw.supported_urls).bufferedReader().use{it.readText()}
        val supportedUrls = Gson().fromJson(jsonFileString, ArraySupportedUrl::class.java)
        viewModel.didSetSupportedUrls(supportedUrls)
    }

    /**
     * Each emission shows the progress bar, refreshes the flag and the selector visibility, and
     * arms the skip of the first location update. It then stores a non-null market globally (null
     * keeps the current one) and recomputes the domain. The home page is loaded only when
     * artistID, venueID and deepLinkPath are all empty. For example, a launch with a
     * DiscoveryVenue sets venueID, so the venue path from getDiscoveryDetails is left to load
     * instead.
     */
    private fun setupMarketObserver() {
        viewModel.browsingMarket.observe(viewLifecycleOwner) { market ->
            updateProgressBarVisibility(true)
            binding.countryPickerLayout.ivCountrySelector.background = CountrySelectorUtils
                .getCountryFlag(PrePurchaseSDK.currentMarketDomain, requireContext())
            binding.countryPickerLayout.ivCountrySelector.isVisible = (PrePurchaseSDK.checkIfTmApp(requireContext()) && tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled == true)
            isFirstLocationJSCallBack = true

            if (market != null) {
                PrePurchaseSDK.currentMarketDomain = market
            }
            setDomain(market)
            if (artistID.isNullOrEmpty() && venueID.isNullOrEmpty() && deepLinkPath.isNullOrEmpty()) {
                binding.appbar.setExpanded(false)
                setupToolbarHome(homeActionDrawable)
                Timber.i ("XXX-PrePurchaseDeepLinkFragment SDK setupMarketObserver() invoked from onViewCreated")
                loadDiscoveryHome(market)
            }
        }
    }

    /**
     * Only outside the app check are the bundled font assets applied, to the detail toolbar title
     * and the hero title.
     */
    private fun setFont() {
        if (!PrePurchaseSDK.checkIfTmApp(requireContext())) {
            val regularFont = Typeface.createFromAsset(resources.assets, "fonts/OpenSans-SemiBold.ttf")
            val subRegularFont = Typeface.createFromAsset(resources.assets, "fonts/OpenSans-Regular.ttf")
            binding.globalDetailLayout.toolbarTitle.typeface = subRegularFont
            binding.collapsingHero.tvHeroTitle.typeface = regularFont
        }
    }

    private fun shouldFitSystemUI(fit: Boolean) {
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK Should Window fit Decor: $fit")
        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, fit) }
    }

    /**
     * Each inset dispatch gives the toolbar a top margin equal to the status bar height and gives
     * the web view a bottom margin equal to the navigation bar height. With a 24px status bar, for
     * example, the toolbar's topMargin becomes 24 and statusBarInsets.top is later reused as the
     * web view top margin. Returning CONSUMED stops the insets from reaching child views.
     */
    private fun adjustToFitSystemUI() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarPrepurchase) { _, windows ->
            statusBarInsets = windows.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationsBarInsets = windows.getInsets(WindowInsetsCompat.Type.navigationBars())

            val toolbarPrepurchaseParams: ViewGroup.MarginLayoutParams = binding.toolbarPrepurchase.layoutParams as ViewGroup.MarginLayoutParams
            val webViewParams: ViewGroup.MarginLayoutParams =
                binding.discoveryLayout.discoveryWebView.layoutParams as ViewGroup.MarginLayoutParams
            val homePageParams: ViewGroup.LayoutParams = binding.discoveryLayout.iccpHomePageHeaderView.layoutParams

            // The HomePage header takes the same height as the Toolbar
            homePageParams.height = toolbarPrepurchaseParams.height
            binding.discoveryLayout.iccpHomePageHeaderView.layoutParams = homePageParams

            webViewParams.bottomMargin = navigationsBarInsets.bottom
            binding.discoveryLayout.discoveryWebView.layoutParams = webViewParams

            toolbarPrepurchaseParams.topMargin = statusBarInsets?.top ?: 0
            binding.toolbarPrepurchase.layoutParams = toolbarPrepurchaseParams
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Throws TmInvalidConfigurationException when the TMPrePurchase or website configuration
     * parcel is missing. Authentication and country configuration are optional: a missing auth
     * parcel leaves the builder null, and the null country configuration is still passed to
     * CountrySelectorUtils.
     */
    private fun getExtras() {
        requireArguments().getParcel<TMPrePurchase>(TMPrePurchase::class.java.name)?.let { tmPrePurchase = it }
            ?: throw TmInvalidConfigurationException()

        requireArguments().getParcel<TMPrePurchaseWebsiteConfiguration>(TMPrePurchaseWebsiteConfiguration::class.java.name)
            ?.let { tmPrePurchaseWebsiteConfiguration = it }
            ?: throw TmInvalidConfigurationException()

        // The discovery API instance is resolved through Koin with the API key and host type as
        // parameters.
        tmDiscoveryAPI = getKoin().inject<TMDiscoveryAPI> {
            parametersOf(tmPrePurchase.discoveryAPIKey, tmPrePurchaseWebsiteConfiguration.hostType)
        }.value
        tmDiscoveryAPI.setContext(requireContext())

        tmAuthenticationParams =
            requireArguments().getParcel<TMAuthenticationParams>(TMAuthenticationParams::class.java.name)
        if (tmAuthenticationParams != null) {
            tmAuthenticationBuilder = getKoin().get<TMAuthentication.Builder> { parametersOf(tmAuthenticationParams) }
        }

        // Set TMPrePurchaseCountryConfiguration - parse if found else returns null
        tmPrePurchaseCountryConfiguration =
            requireArguments().getParcel<TMPrePurchaseCountryConfiguration>(TMPrePurchaseCountryConfiguration::class.java.name)
        CountrySelectorUtils.setCountrySelectorConfiguration(tmPrePurchaseCountryConfiguration)

        // The kind of entity picks the starting page. No entity means home; a venue or attraction
        // sets its ID, taking hostID first and discoveryID when hostID is null. Any other subtype
        // leaves currentPage unchanged.
        when (val abstractEntity = tmPrePurchaseWebsiteConfiguration.abstractEntity) {
            null -> viewModel.currentPage = TMDiscoveryState.BrowsingDiscovery
            is DiscoveryVenue -> {
                viewModel.currentPage = TMDiscoveryState.BrowsingVenueDetailsPage

                val entity = abstractEntity
                venueID = entity.hostID ?: entity.discoveryID
            }
            is DiscoveryAttraction -> {
                viewModel.currentPage = TMDiscoveryState.BrowsingArtistDetailsPage

                val attraction = abstractEntity
                artistID = attraction.hostID ?: attraction.discoveryID
            }
        }

        deepLinkPath = tmPrePurchaseWebsiteConfiguration.deepLinkPath
        setBrandColor(
            tmPrePurchase.brandColor ?: ResourcesCompat.getColor(resources, R.color.tm_rebrand_status_bar_color, null)
        )
        brandName = tmPrePurchaseWebsiteConfiguration.brandName ?: resources.getString(R.string.tm_app_name)
        homeActionDrawable = tmPrePurchase.brandToolBarActionIcon

        // The market is posted here in onCreate, and the domain is computed directly so it is set
        // before setupWebView and setupMarketObserver run.
        updateBrowsingMarket(tmPrePurchaseWebsiteConfiguration.hostType)
        domain = viewModel.getDiscoveryHost(tmPrePurchaseWebsiteConfiguration.hostType)
    }

    /**
     * The detail title fades in as the app bar collapses: alpha = offset / -totalScrollRange,
     * clamped to 0..1. With a range of 400, an offset of -100 gives 0.25 and a fully collapsed
     * offset of -400 gives 1.
     */
    private fun setCollapsableListener() {
        offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            Timber.i("XXX-PrePurchaseBaseFragment SDK OnOffsetChanged invoked")

            val alpha = (verticalOffset.toFloat() / -binding.appbar.totalScrollRange).coerceIn(0f, 1f)
            binding.globalDetailLayout.toolbarTitle.alpha = alpha
        }

        binding.appbar.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Wires the view model's live data to the web view, toolbar, menus, location handling and dialogs.
     */
    private fun setObservers() {
        viewModel.run {
            // After an identity intercept, reloadPage is cleared, the load limit is set to the
            // signed-in value and the page is reloaded. Otherwise the page is only told the user
            // is logged in.
            cookiesSetLiveData.observe(viewLifecycleOwner, Observer {
                Timber.i("XXX-PrePurchaseDeepLinkFragment cookiesSetLiveData called")
                if(reloadPage) {
                    reloadPage = false
                    PrePurchaseSDK.pageLoadCountLimit = DiscoveryWebPageLoads.SIGNED_IN
                    binding.discoveryLayout.discoveryWebView.reload()
                } else {
                    binding.discoveryLayout.discoveryWebView.updateLoginStatus(true)
                }
            })

            // The pair's first value goes into the access token slot and the second into the hmac
            // slot; null parts become "". The save uses the same cookie parameters as
            // setMemberInfo.
            token.observe(viewLifecycleOwner, Observer { token ->
                Timber.i("XXX-PrePurchaseDeepLinkFragment token livedata called")
                viewModel.saveOAuthCookies(
                    SavePrepurchaseCookieParams(
                        PrePurchaseSDK.currentMarketDomain,
                        token?.first ?: "",
                        token?.second ?: "",
                        PrePurchaseSDK.getLanguageParam()
                    )
                )
            })

            // The state is stored before the redraw, because updateMenuVisibility reads
            // showFavoritesState when the menu is prepared again.
            favoriteLiveData.observe(viewLifecycleOwner, Observer {
                viewModel.showFavoritesState = it
                Timber.i("XXX-PrePurchaseDeepLinkFragment favoriteLiveData called value: $it")
                updateFavoriteMenu(viewModel.showFavoritesState)
            })

            // The event is consumed once. Its second value toggles both the header and the
            // toolbar, and the first value is not used here.
            visibilityLiveData.observe(viewLifecycleOwner, Observer {
                it.getContentIfNotConsumed()?.run {
                    updateICCPHeaderVisibility(second)
                    updateToolbarVisibility(second)
                }
            })

            // Each state event is consumed once. When the device is offline and no error dialog is
            // showing, the connection dialog is shown and the whole event is dropped, PageFinished
            // included. When a dialog is already up, the event goes through the normal handling.
            discoveryStateLiveData.observe(viewLifecycleOwner, Observer {
                it.getContentIfNotConsumed()?.let {
                    // Check if there is no internet connection and show a dialog if needed
                    context?.let { ctx ->
                        if (ctx.isNetworkOffline() && (errorDialog == null || errorDialog?.isShowing == false)) {
                            displayNetworkConnectionDialog()
                            return@Observer
                        }
                    }

                    PrePurchaseSDK.checkIfTmApp(requireContext())
                    Timber.i("Current State: ${it.first} URL: ${it.second}")

                    when (it.first) {
                        TMDiscoveryState.BrowsingDiscovery -> {


                            viewModel.currentPage = it.first
                            Timber.i("XXX-PrePurchaseDeepLinkFragment BrowsingDiscovery state")

                            // History is cleared on reaching home, so the next back press finds
                            // nothing to go back to and closes the SDK through the navigation
                            // listener.
                            binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.BrowsingDiscovery)
                            binding.discoveryLayout.discoveryWebView.clearHistory()
                            setupToolbarHome(homeActionDrawable)

                        }
                        // Category, venue and artist pages share the same setup: the header is
                        // hidden and the toolbar switches to the transparent global layout that
                        // overlays the hero.
                        TMDiscoveryState.BrowsingCategoryPage -> {

                            viewModel.currentPage = it.first
                            updateICCPHeaderVisibility(false)
                            setToolbarNotHome(true)
                        }
                        TMDiscoveryState.BrowsingVenueDetailsPage -> {

                            viewModel.currentPage = it.first
                            updateICCPHeaderVisibility(false)
                            setToolbarNotHome(true)
                        }

                        TMDiscoveryState.BrowsingArtistDetailsPage -> {
                            viewModel.currentPage = it.first
                            updateICCPHeaderVisibility(false)
                            setToolbarNotHome(true)
                        }



                        // Results, search and review success use the flat toolbar with a title.
                        // For review success the title is the entity name when data is present and
                        // the name is non-null; otherwise, as for the other two states, the title
                        // is extracted from the URL.
                        TMDiscoveryState.BrowsingResults,
                        TMDiscoveryState.BrowsingSearch,
                        TMDiscoveryState.ReviewSuccessPage -> {

                            Timber.i("Discovery Browse State: ${it.first}, URL: ${it.second}")

                            viewModel.currentPage = it.first
                            isSearch = it.first == TMDiscoveryState.BrowsingSearch
                            expandAppBar = false
                            val title = if(it.first == TMDiscoveryState.ReviewSuccessPage) {
                                viewModel.discoveryAbstractData?.let { abstractData ->
                                    abstractData.name ?: it.second.extractTitle()
                                } ?: kotlin.run {
                                    it.second.extractTitle()
                                }

                            } else {
                                it.second.extractTitle()
                            }
                            // The flat browsing toolbar does not collapse, so the page is pushed
                            // below the status bar by its inset height.
                            setWebViewTopMargin(statusBarInsets?.top ?: 0)
                            setToolbarNotHome(false)
                            setBrowsingView(title)
                        }
                        TMDiscoveryState.ReviewPage -> {
                            viewModel.currentPage = it.first
                            viewModel.updateMenuVisibility(false)
                        }
                        // Hides the picker, the logo and the web view and shows progress until the
                        // routed load finishes. An empty URL leaves the screen in that state. A
                        // path recognised as home reloads home and clears history. Otherwise the
                        // first matching branch below wins, so its order decides the routing.
                        TMDiscoveryState.InterceptUrl -> {
                            hideCountrySelector()
                            binding.appbar.setExpanded(false, true)
                            binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
                            setWebViewVisibility(false)
                            updateProgressBarVisibility(true)

                            val interceptedUrl: String = it.second
                            if(interceptedUrl.isNotEmpty()) {

                                val interceptedPath = Uri.parse(interceptedUrl).path

                                if(interceptedPath?.isHomePage() == true) {
                                    clearHistory = true
                                    PrePurchaseSDK.currentMarketDomain.let { marketDomain ->
                                        loadDiscoveryHome(marketDomain)
                                    }
                                } else {
                                    interceptedUrl.run {
                                        when {
                                            // The full URL is loaded as is, with no domain
                                            // stripping, and history is cleared when that page
                                            // finishes.
                                            isFastlyDebug() -> {
                                                binding.discoveryLayout.discoveryWebView.loadUrl(interceptedUrl)
                                                clearHistory = true

                                            }

                                            // Only requests OAuth here. The reload happens later,
                                            // in the cookiesSetLiveData observer, because
                                            // reloadPage is set.
                                            isIdentity() -> {
                                                reloadPage = true
                                                viewModel.getOAuth()
                                            }

                                            isEvent() -> {
                                                interceptEvent(it)
                                            }

                                            // Artist and venue URLs are not loaded directly.
                                            // getLegacyID extracts the ID and asks for the entity,
                                            // and the page load follows from
                                            // abstractEntityLiveData.
                                            isAttraction() || isVenue() -> {
                                                getLegacyID(it)
                                            }

                                            // The category state is set before the load so that
                                            // checkIfCategoryPage handles the hero when this page
                                            // finishes.
                                            isMajorUrl() || isMinorUrl() -> {
                                                viewModel.currentPage = TMDiscoveryState.BrowsingCategoryPage
                                                updateICCPHeaderVisibility(false)
                                                lifecycleScope.launch {
                                                    loadCategoryPage(viewModel, it)
                                                }
                                            }

                                            isReview() -> {
                                                expandAppBar = true
                                                // Drawable alpha runs from 0 to 255, so a value of 1
                                                // leaves the stored toolbar background almost fully
                                                // transparent.
                                                mActionBarBackgroundDrawable?.alpha = 1
                                                viewModel.currentPage = TMDiscoveryState.ReviewPage
                                                // substringAfter keeps what follows the first
                                                // "$domain/". For example, ".../<domain>/a/b"
                                                // becomes "a/b". When the domain is absent, the
                                                // whole URL is returned unchanged.
                                                loadDiscoveryInterceptedUrl(interceptedUrl.substringAfter("$domain/"))
                                            }

                                            isSearch() -> {
                                                setBrowsingView("Search")
                                                loadDiscoveryInterceptedUrl(interceptedUrl.substringAfter("$domain/"))
                                            }

                                            // Only in debug builds, for a host the current domain
                                            // does not contain, the URL's own host is used as the
                                            // prefix to strip. A URL with no host yields "", which
                                            // every domain contains, so such URLs fall through to
                                            // the last branch.
                                            !domain.contains(interceptedUrl.toUri().host ?: "") && PrePurchaseSDK.isDebug -> {
                                                when {
                                                    interceptedUrl.isMajorUrl() -> {
                                                        viewModel.currentPage = TMDiscoveryState.BrowsingCategoryPage
                                                    }
                                                    interceptedUrl.isMinorUrl() -> {
                                                        viewModel.currentPage = TMDiscoveryState.BrowsingCategoryPage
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

                        // java.net.URL throws for a malformed string, and no exception is caught
                        // here. isPageLoading holds location pushes back until pageFinished.
                        TMDiscoveryState.PageStarted -> {
                            Timber.i("Started Loading URL: ${it.second}")
                            setWebViewVisibility(false)
                            updateProgressBarVisibility(true)
                            viewModel.onPageStarted(URL(it.second))
                            isPageLoading = true

                        }
                        TMDiscoveryState.PageFinished -> {
                            pageFinished(it.second)
                        }
                        // A plain login request leaves reloadPage false, so the cookie result only
                        // updates the page's login status.
                        TMDiscoveryState.LoginRequested -> {
                            viewModel.getOAuth()
                        }
                        // The URL goes to another app when an activity resolves ACTION_VIEW for
                        // it. Otherwise it opens in an in-app WebViewFragment added over
                        // android.R.id.content on the back stack, so back pops it, and the
                        // listener is told the URL is unsupported.
                        TMDiscoveryState.ExternalURL -> {
                            viewModel.currentPage = TMDiscoveryState.ExternalURL
                            updateProgressBarVisibility(false)
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.second))
                            if (requireContext().packageManager.isIntentAvailable(intent)) {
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

            // Launches login only when tmAuthentication was built and returns a non-null intent;
            // otherwise the event is consumed with no effect.
            openLoginLiveData.observe(viewLifecycleOwner) {
                it.getContentIfNotConsumed()?.let {
                    tmAuthentication?.let { authentication ->
                        authentication.getLoginIntent(requireActivity())?.let { loginLauncher.launch(it) }
                    }
                }
            }

            loadEventDetailLiveData.observe(viewLifecycleOwner, Observer {
                it.getContentIfNotConsumed()?.let { eventData ->
                    Timber.i("DISCO WEB $eventData")
                    viewModel.openEventDetails(eventData)
                }
            })

            // Reports the error against the web view's current URL, or "" before any page has
            // loaded.
            webErrorLiveData.observe(viewLifecycleOwner) {
                Timber.i("DISCO WEB Error $it")
                val url = binding.discoveryLayout.discoveryWebView.url
                onError(url ?: "", it.toString())
            }

            // ViewPage events go to onViewPage, and every other analytics state goes to
            // didPerformAction with the application context.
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
            // The toolbar is shown whatever the value. Favorite also requires the app check, and
            // share also requires showShareToolbarButton.
            menuVisibilityLiveData.observe(viewLifecycleOwner, Observer {
                Timber.i("XXX-PrePurchaseDeepLinkFragment menuVisibilityLiveData observe value: $it")
                updateToolbarVisibility(true)
                favoriteMenu?.setVisible(it && PrePurchaseSDK.checkIfTmApp(requireContext()))
                shareMenu?.setVisible(it && tmPrePurchaseWebsiteConfiguration.showShareToolbarButton)
            })

            // The JSON is parsed into LocationMarketModel and re-serialised as the payload. The
            // country code is uppercased and mapped to TMMarketDomain by enum name. An unknown
            // code makes valueOf throw, and the catch then logs it and leaves the market and
            // payload untouched.
            locationJSONString.observe(viewLifecycleOwner) {
                Timber.i("ABC-PrePurchaseDeepLinkFragment SDK locationJSONString viewmodel observe location: $it")
                try {
                    val locationModel = Gson().fromJson(it, LocationMarketModel::class.java)
                    val payload = Gson().toJson(locationModel)

                    val payloadToBuilt = locationModel.countryCode.uppercase()
                    val newDomain = TMMarketDomain.valueOf(payloadToBuilt)

                    PrePurchaseSDK.currentLocationPayload = payload
                    Timber.i("Location JSON String invoked, market Payload $payload")

                    // The market name is compared with the country code ignoring case, so a code
                    // "xx" matches a market named "XX". A match in a non-international market
                    // pushes the payload now, unless a page is loading; in that case it stays
                    // pending for pageFinished.
                    if (PrePurchaseSDK.currentMarketDomain.name.equals(locationModel.countryCode, true) && !newDomain.isInternational()) {
                        if (!isPageLoading && !PrePurchaseSDK.currentMarketDomain.isInternational()) {
                            Timber.i("Location JSON String invoked, updating location for current Market")

                            Timber.i("Location JSON String invoked, Current Market: ${PrePurchaseSDK.currentMarketDomain} New Market: $locationModel")
                            Timber.i("Current Webview URL: ${binding.discoveryLayout.discoveryWebView.url}")

                            binding.discoveryLayout.discoveryWebView.updateLocation(PrePurchaseSDK.currentLocationPayload ?: "")
                            PrePurchaseSDK.currentLocationPayload = null
                        }
                    } else {
                        Timber.i("Location JSON String invoked, Current Market: ${PrePurchaseSDK.currentMarketDomain} New Market: ${locationModel.countryCode}")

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

            // Every update scrolls the page to the top. The first update after a market switch is
            // then dropped, and later ones go to onDidUpdateLocation.
            locationUpdateLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                it.getContentIfNotConsumed()?.let {
                    binding.discoveryLayout.discoveryWebView.scrollTo(0, 0)
                    // The first update after a market switch is skipped
                    if(isFirstLocationJSCallBack) {
                        isFirstLocationJSCallBack = false
                        return@Observer
                    }
                    onDidUpdateLocation(it)
                }
            })

            // Handles a market picked by the user. It updates the global market and the flag, then
            // notifies the listener. Posting browsingMarket lets setupMarketObserver reload home,
            // and the flags clear history on that load and skip the next location update.
            countryMarket.observe(viewLifecycleOwner) {
                if(it != null) {
                    PrePurchaseSDK.currentMarketDomain = it
                    binding.countryPickerLayout.ivCountrySelector.background = CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.currentMarketDomain, requireContext())
                    binding.countryPickerLayout.ivCountrySelector.visibility = if(PrePurchaseSDK.checkIfTmApp(requireContext()) && tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled == true) View.VISIBLE else View.GONE
                    tmPrePurchaseCountryPickerListener?.onMarketChange(it)
                    Timber.i("XXX-PrePurchaseDeepLinkFragment SDK Selected Market Browsing Domain: ${it}")
                    viewModel.updateBrowsingMarket(it)
                    clearHistory = true
                    isFirstLocationJSCallBack = true

                }
            }

            searchLiveData.observe(viewLifecycleOwner){
                binding.discoveryLayout.discoveryWebView.showSearch()
            }
            // Shares the received text as text/plain through the system chooser.
            shareLiveData.observe(viewLifecycleOwner) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, it)
                startActivity(Intent.createChooser(intent, getString(R.string.tm_share_via)))
            }


            errorLiveData.observe(viewLifecycleOwner, Observer {
                displayErrorDialog(it)
            })
            // Entity and category results are one-shot events that start loadDiscovery and
            // loadCategoryPage respectively.
            abstractEntityLiveData.observe(viewLifecycleOwner){
                it.getContentIfNotConsumed()?.let(::loadDiscovery)
            }

            categoryPageLiveData.observe(viewLifecycleOwner){
                it.getContentIfNotConsumed()?.let(::loadCategoryPage)
            }
        }
    }

	/**
	 * The hero target must be built before setUpCategoryHero, which casts heroTarget to a non-null
	 * BitmapImageViewTarget. expandAppBar makes the hero expand once this category page finishes.
	 */
	private fun loadCategoryPage(category: Category) {
		binding.appbar.setExpanded(false, true)
		adjustTitleMargin(category.name)
		setUpCategoryHeroTarget(category)
		setUpCategoryHero(category)
		expandAppBar = true
		loadDiscoveryInterceptedUrl("${category.url}".substringAfter("$domain/"))
	}

	/**
	 * Two loads from the same source: a sharp image into heroTarget and a copy blurred with radius
	 * 100 into the background view. A failed load falls back to the miscellaneous category
	 * drawable in both views.
	 */
	private fun setUpCategoryHero(category: Category) {
		glide.asBitmap().load(viewModel.getCategoryDrawable(category.id ?: ""))
			.error(R.drawable.app_category_miscellaneous)
			.apply(noTransformation())
			.into(heroTarget as BitmapImageViewTarget)

		glide.setDefaultRequestOptions(RequestOptions().transform(BlurTransformation(100)))
			.load(viewModel.getCategoryDrawable(category.id ?: ""))
			.error(R.drawable.app_category_miscellaneous)
			.into(binding.collapsingHero.ivIgniteHeroImageBlur)

		binding.globalDetailLayout.toolbarTitle.apply {
			contentDescription =
				getString(R.string.title_description, category.name ?: "")
			text = category.name
		}

		binding.collapsingHero.tvHeroTitle.apply {
			contentDescription =
				getString(R.string.hero_title_description, category.name ?: "")
			text = category.name ?: ""
		}
		// Turning on scroll behavior and removing the top margin lets the page scroll under the
		// collapsing hero instead of below the toolbar.
		binding.setScrollBehavior(true)
		setWebViewTopMargin(0)
	}

	/**
	 * Same target as setHeroGlideTarget, but the content description uses the category name, or ""
	 * when the name is null.
	 */
	private fun setUpCategoryHeroTarget(category: Category) {
		heroTarget =
			object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
				override fun onResourceReady(
					resource: Bitmap,
					transition: Transition<in Bitmap>?
				) {
					super.onResourceReady(resource, transition)
					binding.collapsingHero.ivIgniteHeroImage.apply {
						contentDescription =
							getString(R.string.image_description, category.name ?: "")
						setImageBitmap(resource)
					}
				}
			}
	}

	/**
	 * Runs for each finished page. It saves the member cookies, updates the logo, detects a new
	 * artist, venue or category from the URL and shows the web view. It then reports completion,
	 * consumes the one-shot history and expansion flags and clears isPageLoading. The order lets
	 * checkIfCategoryPage set expandAppBar before shouldExpandHero reads it.
	 */
	private fun pageFinished(url: String) {
		Timber.i("XXX- Finished Loading URL: $url")
		updateMember()
		setTMLogoVisibility()

		checkIfNewId(url)
		checkIfCategoryPage(url)
		updateProgressBarVisibility(false)
		// set the visibility of the web view
		setWebViewVisibility(true)
		viewModel.onPageComplete(URL(url))
		binding.discoveryLayout.discoveryWebView.trackURL(url)
		checkPointerDismissal()
		checkDialogDismissal()
		shouldClearHistory()
		shouldExpandHero()
		isPageLoading = false
		pageLoadCount++
		// Once enough pages have loaded on the home screen, push any pending location to the web view
		if (isDiscoveryHomeScreen && pageLoadCount > pageLoadCountLimit.count) {
			currentLocationPayload?.let { payload ->
				Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished currentLocationPayload: $payload")
				if (payload.isNotBlank() && !currentMarketDomain.isInternational()) {
					binding.discoveryLayout.discoveryWebView.updateLocation(payload)
					Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished marketDomain: $currentMarketDomain")
				}
			}
			pageLoadCount = 0
			currentLocationPayload = null
		}
	}

	/**
	 * Only applies in the category state. The category is tracked against the URL. When the URL
	 * resolves to a category, the hero is rebuilt for it; otherwise the stored category is tracked
	 * again.
	 */
	private fun checkIfCategoryPage(url: String) {
		if (viewModel.currentPage == TMDiscoveryState.BrowsingCategoryPage) {
			binding.appbar.setExpanded(false, true)
			expandAppBar = true
			viewModel.category?.apply {
				viewModel.trackCategory(this, url)
			}
			viewModel.getCategory(url)?.apply {
				adjustTitleMargin(name)
				setUpCategoryHeroTarget(this)
				setUpCategoryHero(this)
			} ?: viewModel.category?.apply {
				viewModel.trackCategory(this, url)
			}

		}
	}

	/**
	 * The event ID is the path value after "/event/". No page load follows, so the web view is
	 * shown and progress hidden right away. An empty ID shows an event-details error dialog
	 * instead of opening details.
	 */
	private fun interceptEvent(message: Pair<TMDiscoveryState, String>) {
		val eventID = message.second.getPathValue("/event/") ?: ""
		val event = EventDetail(
			eventID, currentMarketDomain.name
		)
		setWebViewVisibility(true)
		updateProgressBarVisibility(false)
		if (eventID.isNotEmpty()) {
			viewModel.openEventDetails(
				event
			)
		} else {
			displayErrorDialog(
				Pair(
					Exception(getString(R.string.could_not_load_event_details)),
					DiscoveryAPIError.EventDetails
				)
			)
		}
	}

	private fun hideCountrySelector() {
		binding.countryPickerLayout.ivCountrySelector.visibility = View.GONE
		binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
	}

	/**
	 * When currentPage is null, the load is tagged as InterceptUrl.
	 */
	private fun loadDiscoveryInterceptedUrl(interceptedPath: String) {
		binding.discoveryLayout
			.discoveryWebView.loadICCPPage(
				interceptedPath, viewModel.currentPage ?: TMDiscoveryState.InterceptUrl
			)
	}

	/**
	 * Switches to the flat toolbar with a title. It hides the logo and picker, clears the hero,
	 * hides the menu and shows the header that reserves toolbar space.
	 */
	private fun setBrowsingView(title: String?) {
		binding.appbar.setExpanded(false, true)
		binding.setScrollBehavior(false)
		binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
		binding.countryPickerLayout.toolbarTitle.apply {
			text = title
			visibility = View.VISIBLE
		}
		hideCountrySelector()
		cleanUpHero()
		viewModel.updateMenuVisibility(false)
		Timber.i("XXX-PrePurchaseDeepLinkFragment setBrowsingView")
		updateICCPHeaderVisibility(
			isVisible = true
		)
	}

	/**
	 * Clearing both IDs means checkIfNewId treats any later artist or venue URL as new, and it
	 * lets a market change reload home.
	 */
	private fun cleanUpHero() {
		artistID = null
		venueID = null
		binding.globalDetailLayout.toolbarTitle.text = null
		binding.collapsingHero.tvHeroTitle.text = null
		binding.collapsingHero.ivIgniteHeroImage.setImageDrawable(null)
		binding.appbar.setExpanded(false, true)
	}

	/**
	 * Consumes the flag set by a hero page. The page drops to a 0 top margin and scrolls under the
	 * expanded hero.
	 */
	private fun shouldExpandHero() {
		if (expandAppBar) {
			setWebViewTopMargin(0)
			binding.setScrollBehavior(true)
			binding.appbar.setExpanded(expandAppBar, true)
			expandAppBar = false
		}
	}

	/**
	 * Runs after the new page has finished, so the cleared history leaves that page as the first
	 * entry, and back from it closes the SDK.
	 */
	private fun shouldClearHistory() {
		if (clearHistory) {
			clearHistory = false
			binding.discoveryLayout.discoveryWebView.clearHistory()
		}
	}

	/**
	 * The margin is set on the discovery layout's root, which moves the web view and the header
	 * together.
	 */
	private fun setWebViewTopMargin(topMargin: Int) {
		(binding.discoveryLayout.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
			this.topMargin = topMargin
			binding.discoveryLayout.root.layoutParams = this
		}
	}

	/**
	 * An empty URL is ignored. Otherwise the domain is reset to the current market, the ID is
	 * taken from the path after "/venue/" or "/artist/" and the other ID is cleared. A missing
	 * path value becomes "", which getDiscoveryDetails treats as absent, so it then falls through
	 * to the deep link check.
	 */
	private fun getLegacyID(message: Pair<TMDiscoveryState, String>) {
		if (message.second.isNotEmpty()) {
			setDomain(currentMarketDomain)
			if (message.second.isVenue()) {
				venueID = message.second.getPathValue("/venue/")?.let {
					it.extractIDFromParameterURL()
				} ?: ""
				artistID = null
				getDiscoveryDetails()
			} else {
				artistID = message.second.getPathValue("/artist/")?.let {
					it.extractIDFromParameterURL()
				} ?: ""
				venueID = null
				getDiscoveryDetails()
			}
		}
	}

	/**
	 * Only a non-empty ID different from the stored one triggers a lookup. When loadDiscovery's
	 * own page finishes, the ID already matches, which keeps the entity, page-load and lookup
	 * cycle from repeating.
	 */
	private fun checkIfNewId(url: String) {
		if (url.isVenue()) {
			val urlVenueID = url.getPathValue("/venue/")?.let {
				it.extractIDFromParameterURL()
			} ?: ""
			if (urlVenueID != venueID && urlVenueID.isNotEmpty()) {
				artistID = null
				venueID = urlVenueID
				retrieveEntityDetails(urlVenueID)
			}
		} else if (url.isAttraction()) {
			val urlArtistID = url.getPathValue("/artist/")?.let {
				it.extractIDFromParameterURL()
			} ?: ""
			if (urlArtistID != artistID && urlArtistID.isNotEmpty()) {
				venueID = null
				artistID = urlArtistID
				retrieveEntityDetails(urlArtistID)
			}
		}
	}

	/**
	 * Takes an artist or a venue ID. The entity the view model returns is used only when its
	 * market matches the current one; a missing entity or any other market makes
	 * getDiscoveryDetails fetch it again.
	 */
	private fun retrieveEntityDetails(urlVenueID: String) {
		val entity = viewModel.getAbstractEntity(urlVenueID)
		binding.discoveryLayout.discoveryWebView.setCustomDomain(
			domain, TMDiscoveryState.InterceptUrl
		)
		if (entity?.tmMarketDomain == currentMarketDomain) {
			viewModel.updateCurrentAbstractEntity(entity)
		} else {
			getDiscoveryDetails()
		}
	}

	/**
	 * The page ID is the entity's hostID when that is non-empty, and its discoveryID otherwise (or
	 * "" when that is null too). Attractions open the artist page; every other entity type opens
	 * the venue page.
	 */
	private fun loadDiscovery(discoveryAbstractEntity: DiscoveryAbstractEntity) {
		binding.appbar.setExpanded(false, true)
		viewModel.setAbstractEntity(discoveryAbstractEntity)
		setUpAbstractHero(discoveryAbstractEntity)
		val discoveryID = if (!discoveryAbstractEntity.hostID.isNullOrEmpty()) {
			discoveryAbstractEntity.hostID ?: tmPrePurchaseWebsiteConfiguration.abstractEntity?.hostID ?: ""
		} else {
			discoveryAbstractEntity.discoveryID ?: ""
		}

		expandAppBar = true
		if (discoveryAbstractEntity is DiscoveryAttraction) {
			loadDiscoveryArtist(discoveryID, brandColor)
		} else {
			loadDiscoveryVenue(discoveryID, brandColor)
		}
	}

	/**
	 * Attractions use prismicImage, then the first metadata image URL. Other entities get their
	 * URL from the view model. The hero target is rebuilt before the sharp load casts it, and
	 * failed loads fall back to venue_img.
	 */
	private fun setUpAbstractHero(discoveryAbstractEntity: DiscoveryAbstractEntity) {
		val imgSrc = when (discoveryAbstractEntity) {
			is DiscoveryAttraction -> {
				discoveryAbstractEntity.prismicImage
					?: discoveryAbstractEntity.imageMetadataList?.firstOrNull()?.url
			}

			else -> {
				viewModel.getVenueImgSrcURL(requireContext())
			}
		}
		adjustTitleMargin(discoveryAbstractEntity.name)
		setHeroGlideTarget(discoveryAbstractEntity)
		glide.asBitmap().load(imgSrc).error(R.drawable.venue_img)
			.apply(noTransformation()).into(heroTarget as BitmapImageViewTarget)
		glide.setDefaultRequestOptions(RequestOptions().transform(BlurTransformation(100)))
			.load(imgSrc).error(R.drawable.venue_img)
			.into(binding.collapsingHero.ivIgniteHeroImageBlur)

		binding.globalDetailLayout.toolbarTitle.apply {
			contentDescription =
				getString(R.string.title_description, discoveryAbstractEntity.name ?: "")
			text = discoveryAbstractEntity.name
		}
		binding.collapsingHero.tvHeroTitle.apply {
			contentDescription =
				getString(R.string.hero_title_description, discoveryAbstractEntity.name ?: "")
			text = discoveryAbstractEntity.name ?: ""
		}
		binding.setScrollBehavior(true)
		setWebViewTopMargin(0)
	}

    /**
     * Titles longer than 15 characters get dimen_240 as the hero title's max width; others pass 0.
     * For example, a 16-character name gets the dimension, and a 15-character name gets 0.
     */
    private fun adjustTitleMargin(title: String?) {
        val marginDimen = title.orEmpty().let {
            if (it.length > 15) {
                resources.getDimension(R.dimen.dimen_240)
            } else {
                0F
            }
        }

        binding.collapsingHero.tvHeroTitle.updateMaxWidth(marginDimen.toInt())
    }

    /**
     * The dialog is kept in errorDialog so onPause can dismiss it and the offline check can tell
     * whether one is showing. The click listener receives the original message pair.
     */
    private fun displayErrorDialog(
        message:
        Pair<
            out Exception,
            out DiscoveryAPIError
            >
    ) {
        errorDialog = showErrorDialog(
            message.second.name,
            R.string.sorry,
            R.string.error_retrieving_data,
            R.string.tm_ok,
            message.first.message,
            DeepLinkErrorDialogClickListener(
                message = message,
                fragment = this@PrePurchaseDeepLinkFragment
            )
        )
        errorDialog?.show()
    }

    /**
     * Only runs in the app on the home page. It collects the country dialog flag on the view
     * lifecycle scope and hands each emitted value to handleDialogDismissal.
     */
    private fun checkDialogDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isNewFeatureInteracted(
                    PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN
                ).collectLatest { hasDialogShown ->
                    handleDialogDismissal(hasDialogShown)
                }
            }
        }
    }

    /**
     * Same gate as checkDialogDismissal, but for the country pointer flag, which
     * handlePointerDismissal receives.
     */
    private fun checkPointerDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isNewFeatureInteracted(
                    PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN
                ).collectLatest { isInteracted ->
                    handlePointerDismissal(isInteracted)
                }
            }
        }
    }

    internal fun showCountryPointer() {
        binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE
    }

    private fun updateToolbarVisibility(visibility: Boolean) {
        binding.toolbarPrepurchase.visibility = if (visibility) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateProgressBarVisibility(visibility: Boolean) {
        binding.progressBar.visibility = if (visibility) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setIgniteLayoutVisibility() {
        val visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext()))
            View.VISIBLE
        else
            View.GONE

        binding.collapsingHero.vTitleBackground.updateVisibility(visibility)
        binding.appbar.setExpanded(false)
    }

    /**
     * The artist ID takes precedence over the venue ID. The artist entity is reused only when its
     * market matches the current one, and fetched otherwise. For a venue, the view model's
     * returned entity is used when present; otherwise the venue data is fetched by venueID. With
     * neither ID, the deep link path is loaded, and with no path nothing happens here, because
     * home loading comes from the market observer.
     */
    private fun getDiscoveryDetails() {
        lifecycleScope.launch {
            if (!artistID.isNullOrEmpty()) {
                setToolbarNotHome(true)
                val abstractEntity = viewModel.getAbstractEntity(artistID ?: "")
                if (abstractEntity?.tmMarketDomain == PrePurchaseSDK.currentMarketDomain) {
                    viewModel.updateCurrentAbstractEntity(abstractEntity)
                } else {
                    viewModel.fetchAttractionData(artistID.orEmpty())
                }
            } else if (!venueID.isNullOrEmpty()) {
                setToolbarNotHome(true)
                viewModel.getAbstractEntity(artistID ?: "")?.let { viewModel.updateCurrentAbstractEntity(it) } ?: viewModel.fetchVenueData(venueID.orEmpty())
            } else {
                if (deepLinkPath.isNullOrEmpty()) {
                    Timber.i("XXX-PrePurchaseDeepLinkFragment getDiscoveryDetails() called and returned")
                } else {
                    binding.discoveryLayout.discoveryWebView.loadICCPPage(deepLinkPath ?: "", TMDiscoveryState.BrowsingDeepLink)
                }
            }
        }
    }

    /**
     * The toolbar's navigation icon does the same as the menu's home item: it steps back in web
     * history or closes the SDK.
     */
    private fun setToolbarNavigation() {
        binding.toolbarPrepurchase.setNavigationOnClickListener {
            onActionPressed()
        }
    }

    /**
     * Sets up a standard Ignite toolbar for back navigation only, using the Ignite back button drawable.
     */
    private fun setupBaseToolbar() {
        (activity as? AppCompatActivity)?.run {
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(this.resources, R.drawable.ignite_back_button, activity?.theme)
            setSupportActionBar(binding.toolbarPrepurchase)
            supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Sets Up a menu object based on Activity.
     */
    private fun setUpMenu() {
        (requireActivity() as? MenuHost)?.run {
            // The provider is bound to the view lifecycle at CREATED, so it is removed when the
            // view is destroyed.
            invalidateMenu()
            addMenuProvider(
                this@PrePurchaseDeepLinkFragment,
                viewLifecycleOwner,
                Lifecycle.State.CREATED
            )
        }
    }

    /**
     * Saves the given brand color.
     * @param brandColor the brand color to keep
     */
    private fun setBrandColor(brandColor: Int) {
        this.brandColor = brandColor
    }

    /**
     * Skipped while the activity is finishing. It tells the drawer listener and PrePurchaseSDK
     * that home is showing and clears the hero. It then paints the toolbar and status bar in the
     * brand color, with brandToolBarActionIcon or tm_menu as the navigation icon, and hides the
     * menu.
     */
    private fun setupToolbarHome(icon: Int?) {
        if (activity?.isFinishing != true) {
            tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(true)
            PrePurchaseSDK.isDiscoveryHomeScreen = true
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
            setWebViewTopMargin(statusBarInsets?.top ?: 0)

            Timber.i("XXX-PrePurchaseDeepLinkFragment setupToolbarHome")
            updateICCPHeaderVisibility(true)
            binding.countryPickerLayout.root.visibility = View.VISIBLE
            // The country picker row is shown on home, but the flag button within it only appears
            // when the app check passes.
            binding.countryPickerLayout.ivCountrySelector.visibility =
                if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
            binding.countryPickerLayout.toolbarTitle.text = null
            binding.countryPickerLayout.toolbarTitle.visibility = View.GONE

            requireActivity().window.statusBarColor = brandColor

            viewModel.updateMenuVisibility(false)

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

    /**
     * With isGlobal, used by artist, venue and category pages, the toolbar and status bar become
     * transparent over the hero, the detail layout shows and the menu is enabled. Without it, used
     * by browsing views, the brand color and picker row are used and the menu is hidden.
     */
    private fun setToolbarNotHome(isGlobal: Boolean) {
        if (activity == null || activity?.isFinishing == true) return

        tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(false)
        PrePurchaseSDK.isDiscoveryHomeScreen = false
        isHome = false
        // isSearch is read from the view model's current page, so this call also clears it when
        // leaving search.
        isSearch = viewModel.currentPage == TMDiscoveryState.BrowsingSearch
        val toolbarColor = if (isGlobal) Color.TRANSPARENT else brandColor

        binding.appbar.visibility = View.VISIBLE
        updateToolbarVisibility(true)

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
            viewModel.updateMenuVisibility(isGlobal)

            requireActivity().window.statusBarColor = toolbarColor
            Timber.i("Setting ToolBarNot Home with color: $toolbarColor")
            Timber.i("Setting ToolBarNot Home with Activity: ${requireActivity().javaClass.name}")
        }
    }

    private fun setTMLogoVisibility() {
        binding.countryPickerLayout.ivTmLogo.visibility =
            if (isHome) View.VISIBLE else View.GONE
    }

    /**
     * Shared by toolbar navigation and the menu home item. While history exists, it collapses the
     * hero, shows progress and goes back; otherwise it reports the SDK as closed.
     */
    fun onActionPressed() {
        if (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            shouldCollapseHero()
            updateProgressBarVisibility(true)
            binding.discoveryLayout.discoveryWebView.goBack()
        } else {
            tmPrePurchaseNavigationListener?.onPrePurchaseClosed()
        }
    }

    /**
     * Unlike onActionPressed, system back does nothing at all on the search page, and when no
     * history is left it reports a back press rather than a close.
     */
    private fun onBackPressed() {
        if (viewModel.currentPage == TMDiscoveryState.BrowsingSearch) return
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
        // A null URL is not a React tab, so the app bar collapses in that case too.
        binding.discoveryLayout.discoveryWebView.url?.takeIf { it.isReactTab() }
            ?: binding.appbar.setExpanded(false, true)
    }

    /**
     * The JS interface is added under viewModel.javascriptInterfaceName, the same name
     * cleanUpLayoutListeners removes. The view model extends the existing user agent, using ""
     * when it is null.
     */
    private fun setupWebView() {
        with(binding.discoveryLayout.discoveryWebView) {
            setBrandName(brandName)
            addJavascriptInterface(
                viewModel.discoveryJSInterface,
                viewModel.javascriptInterfaceName
            )
            setListener(viewModel)
            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                userAgentString = viewModel.buildUserAgentString(userAgentString ?: "")
            }
        }
        // On the first onViewCreated, setupViewModel has not yet built tmAuthentication, so the
        // host type picks the domain. A locale that does not map to a market falls back the same
        // way.
        tmAuthentication?.configuration?.base?.localeString.toTMMarketDomain()?.let {
            setDomain(it)
        } ?: run { setDomain(tmPrePurchaseWebsiteConfiguration.hostType) }
    }

    /**
     * In debug builds, for environments that need it, a non-null market uses the environment's
     * custom domain, falling back to the view model's host when none is found. Otherwise the host
     * comes from the market, or from the configured host type when the market is null.
     */
    fun setDomain(market: TMMarketDomain?) {
        domain = when {
            PrePurchaseSDK.isDebug && tmPrePurchase.environment.needsPrePurchaseCustomDomain() ->
                (market?.run { getCustomDomain(tmPrePurchase.environment) }
                    ?: viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.hostType))
            else -> viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.hostType)
        }
        binding.discoveryLayout.discoveryWebView
            .setCustomDomain(
                domain,
                TMDiscoveryState.BrowsingDiscovery
            )
    }

    /**
     * isPageLoading is set before the load, so any location arriving before this page finishes
     * stays pending. The empty path loads the market's home page.
     */
    private fun loadDiscoveryHome(market: TMMarketDomain?) {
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
        isPageLoading = true
        binding.discoveryLayout.discoveryWebView.loadICCPPage("", TMDiscoveryState.BrowsingDiscovery)
    }

    /**
     * If the web view already shows this artist path, pageFinished is replayed so the hero flags
     * are still consumed, and no reload or analytics event is sent.
     */
    private fun loadDiscoveryArtist(attractionId: String?, brandColor: Int) {
        setBrandColor(brandColor)
        val url = getString(R.string.attraction_path, attractionId)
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

 /**
  * Mirrors loadDiscoveryArtist. A new venue page sends a venue screen analytics event before
  * loading the path.
  */
 private fun loadDiscoveryVenue(venueId: String, brandColor: Int) {
  setBrandColor(brandColor)
  val venuePath = resources.getString(R.string.venue_path, venueId)
  // the venue page is already shown, so only the page-finished handling is repeated
  if (binding.discoveryLayout.discoveryWebView.url?.contains(venuePath) == true) {
   pageFinished(binding.discoveryLayout.discoveryWebView.url ?: "")
   return
  }
  getGoogleAnalyticsTracker().trackData(
   GoogleAnalyticsConfiguration(
    appInstallerID = appInstallerID,
    appID = appID,
    screenName = ScreenName.VENUE_PAGE,
    event = Event.PREPURCHASE,
    venueID = venueId,
    loginStatus = "Login Status: false"
   ),
   { },
   { }
  )
  binding.discoveryLayout.discoveryWebView.loadICCPPage(
   venuePath,
   TMDiscoveryState.BrowsingVenueDetailsPage
  )
 }

 /**
  * Tints the progress bar with the brand color in SRC_IN mode, on whichever drawable its mode
  * uses. When no filter can be created, the bar keeps its own color.
  */
 private fun setProgressColor() {
  val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
   brandColor,
   BlendModeCompat.SRC_IN
  ) ?: return
  if (binding.progressBar.isIndeterminate) {
   binding.progressBar.indeterminateDrawable?.colorFilter = filter
  } else {
   binding.progressBar.progressDrawable?.colorFilter = filter
  }
 }

 /**
  * Keeps references to the two items so the live data observers can update them later. Favorite is
  * shown only in the app, off home and off search.
  */
 private fun prepareFavoriteOptionsMenu(menu: Menu?) {
  Timber.i("XXX-PrePurchaseDeepLinkFragment prepareFavoriteOptionsMenu called")

  shareMenu = menu?.findItem(R.id.prepurchase_menu_item_share)
  favoriteMenu = menu?.findItem(R.id.prepurchase_menu_item_favorite)
  updateMenuVisibility(
   favoriteMenu,
   shareMenu,
   PrePurchaseSDK.checkIfTmApp(requireContext()) &&
    !isHome &&
    !isSearch,
   tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
  )
 }

 private fun updateICCPHeaderVisibility(isVisible: Boolean) {
  binding.discoveryLayout.iccpHomePageHeaderView.visibility = if (isVisible) {
   View.VISIBLE
  } else {
   View.GONE
  }
 }

 /**
  * Does nothing until onPrepareMenu has found the favorite item, and on pages where onCreateMenu
  * cleared the menu.
  */
 private fun updateFavoriteMenu(isFavorite: Boolean) {
  favoriteMenu ?: return
  if (isFavorite) {
   favoriteMenu?.isChecked = true
   favoriteMenu?.setIcon(R.drawable.ignite_favorite_icon_filled)
   favoriteMenu?.contentDescription = getString(R.string.remove_favorite)
  } else {
   favoriteMenu?.isChecked = false
   favoriteMenu?.setIcon(R.drawable.ignite_favorite_icon_empty)
   favoriteMenu?.contentDescription = getString(R.string.add_favorite)
  }
 }

 /**
  * Does nothing unless both items exist. Share follows the configuration flag alone. Favorite also
  * needs the app check and is then redrawn from showFavoritesState.
  */
 private fun updateMenuVisibility(
  favoriteItem: MenuItem?,
  shareItem: MenuItem?,
  isVisible: Boolean,
  isShareVisible: Boolean
 ) {
  Timber.i("XXX-PrePurchaseDeepLinkFragment updateMenuVisibility called")
  favoriteItem ?: return
  shareItem ?: return

  shareItem.isVisible = isShareVisible
  val favorite = isVisible && PrePurchaseSDK.checkIfTmApp(requireActivity().applicationContext)
  Timber.i("XXX-PrePurchaseDeepLinkFragment updateMenuVisibility isVisible: $isVisible")

  favoriteItem.isVisible = favorite
  updateFavoriteMenu(viewModel.showFavoritesState)
 }

 override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
  menuInflater.inflate(R.menu.prepurchase_menu, menu)
  // the menu is only offered on artist and venue pages
  if (viewModel.currentPage != TMDiscoveryState.BrowsingArtistDetailsPage &&
   viewModel.currentPage != TMDiscoveryState.BrowsingVenueDetailsPage
  ) {
   // After the clear, findItem returns null in onPrepareMenu, so on other pages the stored items
   // stay null and every later menu update does nothing.
   menu.clear()
  }
 }

 override fun onPrepareMenu(menu: Menu) {
  prepareFavoriteOptionsMenu(menu)
  super.onPrepareMenu(menu)
 }

 override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
  return when (menuItem.itemId) {
   // The home item maps to onActionPressed, not to the system back handling.
   android.R.id.home -> {
    onActionPressed()
    true
   }
   R.id.prepurchase_menu_item_favorite -> {
    Timber.i("XXX-PrePurchaseDeepLinkFragment onMenuItemSelected called")
    viewModel.onFavoriteMenuItemClicked()
    true
   }
   R.id.prepurchase_menu_item_share -> {
    viewModel.onShareMenuItemClicked()
    true
   }
   else -> false
  }
 }

 /**
  * The callback is always enabled, so every system back press reaches onBackPressed, which decides
  * whether to go back in the web view or notify the listener.
  */
 private fun setOnBackPressedDispatcher() {
  requireActivity().onBackPressedDispatcher.addCallback(
   this,
   object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
     onBackPressed()
    }
   }
  )
 }

 /**
  * Called from outside this class to show the country tutorial. When setupCountrySelector did not
  * create the sheet behavior, the overlay is shown but nothing expands and no callback is
  * attached.
  */
 internal fun showBottomSheet() {
  setBottomSheetListener()
  binding.discoveryLayout.transparentBackground.visibility = View.VISIBLE
  binding.persistentBottomSheetLayout.root.visibility = View.VISIBLE
  binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE
  binding.discoveryLayout.transparentBackground.setOnClickListener {
   // when clicked, we remove the tutorial overlay
   removeTutorialOverlay()
  }
  bottomSheetCallback?.let {
   countrySwitchBottomSheetBehavior?.addBottomSheetCallback(it)
  }
  countrySwitchBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
 }

 /**
  * Hides the overlay and sheet, notifies the picker listener and persists the dialog flag, so
  * checkDialogDismissal receives it on later pages.
  */
 private fun removeTutorialOverlay() {
  binding.discoveryLayout.transparentBackground.visibility = View.GONE
  bottomSheetCallback = null
  binding.discoveryLayout.transparentBackground.setOnClickListener(null)
  binding.persistentBottomSheetLayout.root.visibility = View.GONE
  tmPrePurchaseCountryPickerListener?.onCountryPickerDialogDismissed()
  setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)
 }

 /**
  * Runs on the view lifecycle scope, so the write is cancelled if the view is destroyed first.
  */
 private fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
  viewLifecycleOwner.lifecycleScope.launch {
   viewModel.setNewFeatureInteracted(feature)
  }
 }

 /**
  * Only set up in the app and while isHome is true at view creation. A drop-down choice only
  * changes the flag image here. A click persists and hides the pointer if it is showing, closes an
  * expanded tutorial sheet, notifies the listener and opens the drop-down.
  */
 private fun setupCountrySelector() {
  if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
   val marketDomain = PrePurchaseSDK.currentMarketDomain
   val ivCountrySelector = binding.countryPickerLayout.ivCountrySelector
   ivCountrySelector.background =
    CountrySelectorUtils.getCountryFlag(marketDomain, requireContext())
   ivCountrySelector.visibility = View.VISIBLE
   countryDropDownListener = object : TMPrePurchaseDropDownClickListener {
    override fun onMenuItemClicked(marketDomain: TMMarketDomain) {
     ivCountrySelector.background =
      CountrySelectorUtils.getCountryFlag(marketDomain, requireContext())
    }
   }
   dropDown = TMPrePurchaseDropDown(ivCountrySelector.context, countryDropDownListener)
   ivCountrySelector.setOnClickListener {
    if (binding.countryPickerLayout.pointerLayout.root.visibility == View.VISIBLE) {
     setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
     binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
    }
    if (countrySwitchBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
     removeTutorialOverlay()
    }
    tmPrePurchaseCountryPickerListener?.onCountryPickerOpened()
    dropDown?.show(ivCountrySelector)
    binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
   }

   countrySwitchBottomSheetBehavior =
    BottomSheetBehavior.from(binding.persistentBottomSheetLayout.bottomSheet)
  }
 }

 /**
  * Receives locations as the LocationUpdate registered with PrePurchaseSDK in onCreate, onStart
  * and onResume, and passes each one to the view model unchanged.
  */
 override fun onLocationReceived(location: com.dranotix.prepurchase.data.Location) {
  viewModel.postLocationJSON(location)
 }

 private fun setListeners() {
 }
}
