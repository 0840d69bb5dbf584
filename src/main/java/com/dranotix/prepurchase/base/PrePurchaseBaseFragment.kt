/*
 * Hosts a web view for a discovery site, with a collapsing hero header, a toolbar that switches
 * between home and detail modes, a favorite and share menu, and a country selector with a
 * first-run tutorial. getExtras reads the launch arguments in onCreate and throws when required
 * ones are missing. onViewCreated then wires the view in a fixed order. After that, almost
 * everything is driven by PrePurchaseViewModel live data: the web view reports page states, and
 * the observers load pages, swap toolbar modes and set hero images. State is shared through the
 * PrePurchaseSDK object (current market, home flag, page-load counter, pending location payload)
 * and through one-shot fields such as clearHistory and expandAppBar, which are set when a page is
 * requested and consumed in pageFinished. onDestroyView removes the observers before
 * cleanUpLayoutListeners destroys the web view and clears the binding.
 */
package com.dranotix.prepurchase.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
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
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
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
import com.dranotix.prepurchase.data.Location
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
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import com.dranotix.prepurchase.viewmodel.PrePurchaseViewModel
import com.dranotix.purchase.exception.TmInvalidConfigurationException
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import java.net.URL
import java.util.Locale
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import timber.log.Timber

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {
    /**
     * Non-null view of the binding, valid only between onCreateView and the end of
     * cleanUpLayoutListeners. Reading it outside that window throws a NullPointerException from
     * the `!!`.
     */
    internal val binding get() = _binding!!

    /**
     * Assigned in onCreateView and set back to null as the last step of cleanUpLayoutListeners,
     * after every step that still needs the views.
     */
    private var _binding: FragmentDiscoveryWebViewBinding? = null

    /**
     * Looked up again each time the menu is prepared. It is null until then, and also when
     * onCreateMenu cleared the menu, so updateFavoriteMenu returns early instead of touching an
     * item.
     */
    private var favoriteMenu: MenuItem? = null

    /**
     * Obtained together with favoriteMenu in prepareFavoriteOptionsMenu, and null under the same
     * conditions.
     */
    private var shareMenu: MenuItem? = null

    /**
     * Given to the country drop-down so that picking a market repaints the flag. It is created
     * only in setupCountrySelector and released during teardown.
     */
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null

    /**
     * Bound to the persistent bottom sheet only when setupCountrySelector runs its home branch.
     * Otherwise it stays null, and showBottomSheet changes visibility but cannot expand anything.
     */
    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Rebuilt by setBottomSheetListener each time showBottomSheet runs, and set to null by
     * removeTutorialOverlay and by teardown.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Required launch argument. It supplies the discovery API key, brand color, toolbar icon and
     * environment, and getExtras throws TmInvalidConfigurationException when it is absent.
     */
    private lateinit var tmPrePurchase: TMPrePurchase

    /**
     * Resolved through Koin in getExtras, with the API key and host type as parameters, and then
     * handed to the view model in setupViewModel.
     */
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI

    /**
     * Required launch argument. It supplies memberInfo, the initial entity, the brand name, the
     * host type and the share-button flag.
     */
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration

    /**
     * Optional launch argument. When it is null, every check of isCountrySelectorEnabled treats
     * the selector as disabled.
     */
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null

    /**
     * The analytics and navigation listeners below are public so the host can set them. The ones
     * passed to viewModel.onLoad are read when the coroutine in setupViewModel runs, so a later
     * reassignment reaches only the places where this fragment uses the field directly.
     */
    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null

    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null

    /**
     * Used directly here: onActionPressed calls onPrePurchaseClosed and onBackPressed calls
     * onPrePurchaseBackPressed, both only when the web view has no history to go back to.
     */
    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null

    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? =
        null

    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null

    /**
     * Notified directly of onMarketChange, onCountryPickerOpened and
     * onCountryPickerDialogDismissed, in addition to being passed to the view model.
     */
    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null

    /**
     * Told isBrowsingHome(true) by setupToolbarHome and isBrowsingHome(false) by
     * setToolbarNotHome.
     */
    var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null

    /**
     * Built in setupViewModel from tmAuthenticationBuilder. It stays null when no authentication
     * parameters were passed, and then the login-request observer does nothing.
     */
    private var tmAuthentication: TMAuthentication? = null

    /**
     * Created from Koin in getExtras only when a TMAuthenticationParams argument is present.
     */
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null

    private var tmAuthenticationParams: TMAuthenticationParams? = null

    /**
     * Drawable resource id from tmPrePurchase. When it is null, R.drawable.tm_menu is used as the
     * home toolbar icon.
     */
    private var homeActionDrawable: Int? = null

    /**
     * Reassigned on every toolbar mode switch: the brand or menu icon on home, and the back button
     * on other pages.
     */
    private var mBrandHomeAsUpIndicator: Drawable? = null

    /**
     * Reassigned on every toolbar mode switch: brandColor on home, and transparent or brandColor
     * on other pages. The review branch changes its alpha before the page loads.
     */
    private var mActionBarBackgroundDrawable: Drawable? = null

    /**
     * One-shot flag set when the market or home page changes. shouldClearHistory consumes it after
     * the next page finishes, so the new page becomes the only history entry and back no longer
     * returns to the previous market.
     */
    internal var clearHistory = false

    /**
     * Host of the current market, rewritten by setDomain. Intercepted URLs are cut with
     * substringAfter("$domain/") to get the path to load, so this must match the host the web view
     * actually uses.
     */
    private lateinit var domain: String

    /**
     * Created only in setupCountrySelector. It receives onMarketUpdate when a location changes the
     * market, and onDestroy during teardown.
     */
    private var dropDown: TMPrePurchaseDropDown? = null

    /**
     * One-shot flag set when a hero page (artist, venue, category or review) is requested.
     * shouldExpandHero consumes it in pageFinished, so the hero opens only once the content is
     * visible.
     */
    private var expandAppBar = false

    /**
     * True from loadDiscoveryHome or PageStarted until pageFinished. The locationJSONString
     * observer pushes a location into the page only while this is false.
     */
    private var isPageLoading = false

    /**
     * Set when an identity URL is intercepted. The next cookiesSetLiveData emission then reloads
     * the page instead of only reporting the login status.
     */
    private var reloadPage = false

    /**
     * Captured by the insets listener. The top value becomes the web view margin on home and
     * browsing pages, and 0 is used before the first insets dispatch.
     */
    private var statusBarInsets: Insets? = null

    private var firstLaunch = true

    /**
     * Empty or null means no artist page is pending. It is set from the initial entity or from
     * intercepted URLs, cleared by cleanUpHero, and checked before venueID in getDiscoveryDetails.
     */
    private var artistID: String? = ""

    /**
     * Same role as artistID for venues. Setting one of the two IDs nulls the other, so
     * getDiscoveryDetails picks a single branch.
     */
    private var venueID: String? = ""

    private var categoryID = ""

    private var cameFrom = ""

    /**
     * True while the home toolbar is shown. It gates the logo, the favorite menu, the country
     * selector setup and the tutorial checks in pageFinished.
     */
    internal var isHome = true

    /**
     * Reset to true whenever the market changes. The next locationUpdateLiveData event is then
     * swallowed instead of being forwarded to onDidUpdateLocation.
     */
    internal var isFirstLocationJSCallBack = true

    /**
     * Taken from the website configuration or R.string.tm_app_name in getExtras. It is handed to
     * the web view and to the external WebViewFragment.
     */
    private var brandName = ""

    /**
     * Overwritten in getExtras by the brand color or a resource color. It tints the progress bar,
     * the status bar and the home action bar.
     */
    private var brandColor = Color.parseColor("#121212")

    /**
     * Package name of the host app, sent with every analytics event together with the fixed appID.
     */
    private lateinit var appInstallerID: String

    private lateinit var appID: String

    /**
     * Fades the detail title in as the app bar collapses. It is removed from the app bar during
     * teardown.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? =null

    /**
     * True only on the search page. It hides the favorite item and skips the favorite refresh in
     * onResume.
     */
    private var isSearch = false

    /**
     * Glide target for the sharp hero image. It is rebuilt for each entity or category so that
     * onResourceReady labels the image with the right name. The setUp*Hero methods cast it, so it
     * must be assigned first.
     */
    private var heroTarget: BitmapImageViewTarget? = null

    /**
     * View model resolved through Koin under the qualifier "PrepurchaseVM".
     */
    internal val viewModel: PrePurchaseViewModel by viewModel(named("PrepurchaseVM"))

    private val glide: RequestManager by inject()

    /**
     * Registering here, before any view exists, means the back handler is active for the whole
     * fragment lifecycle.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.i("XXX-PrePurchaseBaseFragment SDK onAttach() invoked")
        setOnBackPressedDispatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContext(requireContext())
        // Must run before anything reads tmPrePurchase, the configurations or domain. It throws
        // when a required argument is missing, so a misconfigured fragment fails in onCreate.
        getExtras()
        activity?.invalidateOptionsMenu()
        // brandName has already been set by getExtras here, so the fallback is the configured or
        // default brand name.
        appInstallerID = context?.packageName ?: brandName
        appID = "com.dranotix.prepurchase"
        // Makes onLocationReceived forward device locations to the view model. onStart and
        // onResume register again if the SDK no longer holds a listener.
        PrePurchaseSDK.registerLocationListener(this)
        // Restarts the counter that pageFinished compares against pageLoadCountLimit before
        // delivering a pending location.
        PrePurchaseSDK.pageLoadCount = 0
        Timber.i("XXX-PrePurchaseBaseFragment SDK onCreate() invoked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A fresh binding for every view. cleanUpLayoutListeners releases it in onDestroyView.
        _binding = FragmentDiscoveryWebViewBinding.inflate(inflater, container, false)
        // Passing false lets the content draw behind the system bars. adjustToFitSystemUI then
        // applies the insets as margins.
        shouldFitSystemUI(false)
        adjustToFitSystemUI()
        // Parses the bundled URL list and hands it to the view model before any page is loaded.
        setSupportedUrls()
        return binding.root
    }

    private fun updateBrowsingMarket(market: TMMarketDomain) {
        viewModel.updateBrowsingMarket(market)
    }

    /**
     * The calls below depend on their order: the JS interface and the listener are attached before
     * setupViewModel starts loading, the toolbar is installed before its navigation listener, and
     * the observers are registered before the market observer can trigger the first home load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses brandColor, which getExtras has already set.
        setProgressColor()
        // The web view stays hidden behind the progress bar until the first pageFinished shows it.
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
        // browsingMarket was updated in getExtras. When it already holds that value, LiveData
        // delivers it once the view is started, which triggers the first home load unless an
        // artist or venue is pending.
        setupMarketObserver()
        setCollapsableListener()
        setIgniteLayoutVisibility()
    }

    /**
     * setBottomSheetListener setup bottom sheet Callback
     */
    private fun setBottomSheetListener() {
        // Collapsing the sheet counts as dismissing the tutorial: removeTutorialOverlay hides it
        // and records the interaction.
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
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
        // Wraps the sharp hero image view. When the bitmap arrives, it also sets an accessibility
        // description built from the entity name, or "" when the name is null.
        heroTarget = object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                binding.collapsingHero.ivIgniteHeroImage.contentDescription =
                    getString(R.string.image_description, abstractEntity.name ?: "")
                binding.collapsingHero.ivIgniteHeroImage.setImageBitmap(resource)
            }
        }
    }

    private fun setMemberInfo() {
        // Does nothing without memberInfo. Otherwise the member's token and hmac id, blank when
        // missing, are saved as cookies for the current market and language.
        tmPrePurchaseWebsiteConfiguration.memberInfo?.let {
            val memberInfo = it
            val accessToken = memberInfo.accessToken ?: ""
            val hmacId = memberInfo.hmacId ?: ""
            viewModel.saveOAuthCookies(
                SavePrepurchaseCookieParams(
                    tmMarketDomain = PrePurchaseSDK.currentMarketDomain,
                    accessToken = accessToken,
                    hmacID = hmacId,
                    language = PrePurchaseSDK.getLanguageParam()
                )
            )
        }
    }

    private fun updateMember() {
        // Same cookie save as setMemberInfo, but it runs after every finished page. Without
        // memberInfo it tells the web view that the user is logged out.
        tmPrePurchaseWebsiteConfiguration.memberInfo?.let {
            val memberInfo = it
            val accessToken = memberInfo.accessToken ?: ""
            val hmacId = memberInfo.hmacId ?: ""
            viewModel.saveOAuthCookies(
                SavePrepurchaseCookieParams(
                    tmMarketDomain = PrePurchaseSDK.currentMarketDomain,
                    accessToken = accessToken,
                    hmacID = hmacId,
                    language = PrePurchaseSDK.getLanguageParam()
                )
            )
        } ?: binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
    }

    /**
     * Registered in a property initializer, so it is in place before the fragment is created,
     * which ActivityResult registration requires. The result comes from the login intent launched
     * by the openLoginLiveData observer.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult())
    { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A missing ACCESS_TOKEN_DATA extra becomes an empty AccessTokenData, so
                // onLoginSuccess always receives an object.
                val data =
                    result.data?.getParcelableExtra<AccessTokenData>(
                        "ACCESS_TOKEN_DATA"
                    ) ?: AccessTokenData()
                viewModel.onLoginSuccess(data)
                Timber.i("Login success")
            }
            // Cancellation is shown in the page as logged out. Result codes other than OK and
            // CANCELED are ignored.
            Activity.RESULT_CANCELED -> {
                Timber.i("Login Failed/Canceled")
                binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
            }
        }
    }

    companion object {

        fun newInstance(): Fragment {
            return PrePurchaseBaseFragment()
        }

        private const val KEY_ARTIST_ID = "artist_id"
        private const val KEY_VENUE_ID = "VENUE_ID"

        private const val MANUALLY_GENERATED_COLOR = "#121212"
    }

    private fun setupViewModel() {
        // Runs in the fragment's lifecycle scope. The authentication object is built first so that
        // onLoad receives it, cookies are saved after onLoad, and any pending artist or venue is
        // requested last.
        lifecycleScope.launch {
            // Yields null when no authentication parameters were passed.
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

            Timber.i("XXX-PrePurchaseBaseFragment setupViewModel invoked")

            getDiscoveryDetails()
        }
    }

    internal fun setWebViewVisibility(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden web view takes no layout space while the
        // progress bar shows.
        binding.discoveryLayout.discoveryWebView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun cleanUpLayoutListeners() {
        // Glide requests are cleared before the targets and binding are released, so a late image
        // cannot reach a dead view.
        val glide = glide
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

        // The chrome client, web client and JS interface are detached before destroy(), using the
        // same interface name that setupWebView registered.
        binding.discoveryLayout.discoveryWebView.apply {
            webChromeClient = null
            destroyClient()
            removeJavascriptInterface(viewModel.javascriptInterfaceName)
            removeAllViews()
            destroy()
        }
        binding.discoveryLayout.root.removeView(binding.discoveryLayout.discoveryWebView)
        binding.discoveryLayout.root.removeAllViews()
        binding.mainContent.removeAllViews()
        // Cleared last because every earlier step still reads views through the binding.
        _binding = null
        countrySwitchBottomSheetBehavior = null
    }

    override fun onStart() {
        super.onStart()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onStart(): LocationListener: ${PrePurchaseSDK.getLocationlistener()}")
        // Registers only when no listener is held, so an existing registration is not replaced.
        if (PrePurchaseSDK.getLocationlistener() == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onResume() invoked marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
        if (PrePurchaseSDK.getLocationlistener() == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
        shouldFitSystemUI(false)
        // Applies a favorite change made outside this screen, only on detail pages. Null means
        // nothing is pending, true shows the filled icon, and false is consumed without changing
        // the icon.
        if (PrePurchaseSDK.checkIfTmApp(requireContext())) {
            if (!isHome && !isSearch && FavoritesStateUtil.updatedFavoritesForDiscoveryEvent != null) {
                if (FavoritesStateUtil.updatedFavoritesForDiscoveryEvent == true) {
                    updateFavoriteMenu(true)
                }
                // Reset to null so the same change is applied only once.
                FavoritesStateUtil.updatedFavoritesForDiscoveryEvent = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses and forgets the dialog, so it does not outlive the pause and the offline check
        // can show a new one later.
        if (errorDialog != null) {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onDestroyView() invoked")
        // Restores the decor fitting that onCreateView and onResume turned off for edge-to-edge
        // drawing.
        shouldFitSystemUI(true)
        // Observers are removed before cleanUpLayoutListeners nulls the binding, so no late
        // emission touches a released view.
        removeObservers()
        cleanUpLayoutListeners()
        PrePurchaseSDK.destroyPrePurchase()
    }

    private fun removeObservers() {
        // Covers every live data observed in setObservers and setupMarketObserver.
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
        // The `use` block closes the reader after reading. Malformed JSON makes Gson throw here,
        // inside onCreateView.
        val json: String = resources.openRawResource(R.raw.supported_urls).bufferedReader().use { it.readText() }
        val gson = Gson()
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
                // In the host app, the flag shows only when the country configuration enables it.
                // A missing configuration counts as disabled. In other apps it is always hidden.
                val isCountrySelectorEnabled = tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled ?: false
                binding.countryPickerLayout.ivCountrySelector.visibility =
                    if (isCountrySelectorEnabled) View.VISIBLE else View.GONE
            } else {
                binding.countryPickerLayout.ivCountrySelector.visibility = View.GONE
            }
            // The first location callback for the new market is swallowed by the
            // locationUpdateLiveData observer.
            isFirstLocationJSCallBack = true
            if (market != null) {
                PrePurchaseSDK.currentMarketDomain = market
            }
            // Recomputes domain, falling back to the configured host type when the market is null.
            setDomain(market)
            // An artist or venue page requested at launch takes priority, so the home page is not
            // loaded over it.
            if (artistID.isNullOrEmpty() && venueID.isNullOrEmpty()) {
                binding.appbar.setExpanded(false)
                setupToolbarHome(homeActionDrawable)
                Timber.i("XXX-PrePurchaseBaseFragment SDK setupMarketObserver() invoked from onViewCreated")
                loadDiscoveryHome(market)
            }
        }
    }

    private fun shouldFitSystemUI(shouldFit: Boolean) {
        Timber.i("XXX-PrePurchaseBaseFragment SDK Should Window fit Decor: $shouldFit")
        // False makes the window content extend under the status and navigation bars. Without an
        // attached activity nothing happens.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, shouldFit)
        }
    }

    private fun adjustToFitSystemUI() {

        // The status-bar top inset becomes the toolbar's top margin and the navigation-bar bottom
        // inset becomes the web view's bottom margin. For example, a 24px status bar and a 48px
        // navigation bar give topMargin 24 and bottomMargin 48.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarPrepurchase) { view, windowInsets ->
            statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val buyLayoutParams =
                binding.discoveryLayout.discoveryWebView.layoutParams as ViewGroup.MarginLayoutParams
            val toolbarParams =
                binding.toolbarPrepurchase.layoutParams as ViewGroup.MarginLayoutParams
            val headerParams =
                binding.discoveryLayout.iccpHomePageHeaderView.layoutParams
            // The home header is given the toolbar's layout height so it reserves the same space
            // above the page.
            headerParams.height = toolbarParams.height
            binding.discoveryLayout.iccpHomePageHeaderView.layoutParams = headerParams


            buyLayoutParams.bottomMargin = navigationBarInsets.bottom
            binding.discoveryLayout.discoveryWebView.layoutParams = buyLayoutParams
            toolbarParams.topMargin = statusBarInsets?.top ?: 0
            view.layoutParams = toolbarParams
            // Returning CONSUMED stops the insets from being dispatched further down from the
            // toolbar.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun getExtras() {
        // On API 33 and above the typed getParcelable is used. Older versions use the deprecated
        // form with a safe cast. Both give null when the argument is absent or of another type,
        // which then throws.
        tmPrePurchase = (if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(
                TMPrePurchase::class.java.name,
                TMPrePurchase::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(TMPrePurchase::class.java.name) as? TMPrePurchase
        }) ?: throw TmInvalidConfigurationException()
        tmPrePurchaseWebsiteConfiguration = (if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(
                TMPrePurchaseWebsiteConfiguration::class.java.name,
                TMPrePurchaseWebsiteConfiguration::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(TMPrePurchaseWebsiteConfiguration::class.java.name) as? TMPrePurchaseWebsiteConfiguration
        }) ?: throw TmInvalidConfigurationException()

        // `.value` resolves the lazy injection at once, with the API key and host type as Koin
        // parameters.
        tmDiscoveryAPI = getKoin().inject<TMDiscoveryAPI> {
            parametersOf(tmPrePurchase.discoveryAPIKey, tmPrePurchaseWebsiteConfiguration.hostType)
        }.value
        tmDiscoveryAPI.setContext(requireContext())

        // Optional argument. When it is absent, no authentication builder is created and login
        // stays unavailable.
        tmAuthenticationParams = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(
                TMAuthenticationParams::class.java.name,
                TMAuthenticationParams::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(TMAuthenticationParams::class.java.name) as? TMAuthenticationParams
        }
        tmAuthenticationParams?.let {
            tmAuthenticationBuilder = getKoin().get<TMAuthentication.Builder> { parametersOf(it) }
        }
        tmPrePurchaseCountryConfiguration = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable(
                TMPrePurchaseCountryConfiguration::class.java.name,
                TMPrePurchaseCountryConfiguration::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(TMPrePurchaseCountryConfiguration::class.java.name) as? TMPrePurchaseCountryConfiguration
        }
        // Passes the possibly null configuration on, so the flag and drop-down utilities know the
        // selector settings.
        CountrySelectorUtils.setCountrySelectorConfiguration(tmPrePurchaseCountryConfiguration)

        // The starting entity picks the first page. Null is accepted only when checkIfTmApp is
        // true and opens the discovery home. A venue or attraction stores its hostID, or
        // discoveryID when hostID is null, as the pending ID. Other entity types set no page.
        when (val abstractEntity = tmPrePurchaseWebsiteConfiguration.abstractEntity) {
            null -> {
                if (!PrePurchaseSDK.checkIfTmApp(requireContext())) {
                    throw TmInvalidConfigurationException("Missing attraction or venue id. Please refer to the documentation.")
                } else {
                    viewModel.currentPage = TMDiscoveryState.BrowsingDiscovery
                }
            }

            is DiscoveryVenue -> {
                viewModel.currentPage = TMDiscoveryState.BrowsingVenueDetailsPage
                venueID = abstractEntity.hostID ?: abstractEntity.discoveryID
            }

            is DiscoveryAttraction -> {
                viewModel.currentPage = TMDiscoveryState.BrowsingArtistDetailsPage
                artistID = abstractEntity.hostID ?: abstractEntity.discoveryID
            }
        }

        // The launch brand color wins. Otherwise the status-bar color resource is used.
        setBrandColor(tmPrePurchase.brandColor ?: ResourcesCompat.getColor(resources, R.color.tm_rebrand_status_bar_color, null))

        brandName = tmPrePurchaseWebsiteConfiguration.brandName
            ?: resources.getString(R.string.tm_app_name)
        homeActionDrawable = tmPrePurchase.brandToolBarActionIcon

        // The configured host type becomes the initial browsing market, which setupMarketObserver
        // later turns into the first home load.
        updateBrowsingMarket(tmPrePurchaseWebsiteConfiguration.hostType)
        domain = viewModel.getDiscoveryHost(tmPrePurchaseWebsiteConfiguration.hostType)
    }

    private fun setCollapsableListener() {
        offsetChangedListener =
            AppBarLayout.OnOffsetChangedListener { _: AppBarLayout, verticalOffset: Int ->
                Timber.i("XXX-PrePurchaseBaseFragment SDK OnOffsetChanged invoked")
                // The title alpha follows the collapse fraction, clamped to 0..1. With a scroll
                // range of 400, an offset of -100 gives 0.25 and full collapse at -400 gives 1.
                val alphaPercentage =
                    (verticalOffset.toFloat() / -binding.appbar.totalScrollRange).coerceIn(
                        0f,
                        1f
                    )
                binding.globalDetailLayout.toolbarTitle.alpha = alphaPercentage
            }

        binding.appbar.addOnOffsetChangedListener(offsetChangedListener)
    }

    // Connects the fragment to the view model's live data and reacts to page state, location,
    // menu, search, sharing and error changes.
    private fun setObservers() {

        viewModel.apply {
            // When reloadPage is set by the identity flow, the page reloads and the load limit is
            // raised to SIGNED_IN. Otherwise the web view is only told that the user is now logged
            // in.
            cookiesSetLiveData.observe(viewLifecycleOwner) {
                Timber.i("XXX-PrePurchaseFragment cookiesSetLiveData called")
                if (reloadPage) {
                    reloadPage = false
                    PrePurchaseSDK.pageLoadCountLimit = DiscoveryWebPageLoads.SIGNED_IN
                    binding.discoveryLayout.discoveryWebView.reload()
                } else {
                    binding.discoveryLayout.discoveryWebView.updateLoginStatus(true)
                }
            }

            // The pair holds the access token first and the hmac id second. A null pair saves
            // empty strings.
            token.observe(viewLifecycleOwner) { token ->
                Timber.i("XXX-PrePurchaseFragment token livedata called")
                viewModel.saveOAuthCookies(
                    SavePrepurchaseCookieParams(
                        tmMarketDomain = PrePurchaseSDK.currentMarketDomain,
                        accessToken = token?.first ?: "",
                        hmacID = token?.second ?: "",
                        language = PrePurchaseSDK.getLanguageParam()
                    )
                )
            }

            // Kept on the view model so that later menu preparation shows the same checked state.
            favoriteLiveData.observe(viewLifecycleOwner) { showFave ->
                viewModel.showFavoritesState = showFave
                Timber.i("XXX-PrePurchaseFragment favoriteLiveData called value: ${showFave}")
                updateFavoriteMenu(viewModel.showFavoritesState)
            }

            // Each event is consumed once. Only its second value is used, and it drives both the
            // home header and the toolbar.
            visibilityLiveData.observe(viewLifecycleOwner) { visibility ->
                visibility.getContentIfNotConsumed()?.let { visibility ->
                    updateICCPHeaderVisibility(isVisible = visibility.second)
                    updateToolbarVisibility(visibility.second)
                }
            }

            // Each (state, url) event is consumed once. The state decides the branch, and the URL
            // is used for titles, external launches and interception.
            discoveryStateLiveData.observe(viewLifecycleOwner) { discoveryState ->
                discoveryState.getContentIfNotConsumed()?.let {

                    if (context != null) {
                        // While offline with no dialog showing, the network dialog is shown and
                        // the state is not handled.
                        if (requireContext().isNetworkOffline() && (errorDialog == null || errorDialog?.isShowing == false)) {
                            displayNetworkConnectionDialog()
                            return@observe
                        }
                    }

                    PrePurchaseSDK.checkIfTmApp(requireContext())

                    val tmDiscoveryState = it.first

                    Timber.i("Current State: ${it.first} URL: ${it.second}")

                    when (tmDiscoveryState) {
                        // Home: the domain is set back to the discovery host, history is cleared,
                        // and the home toolbar returns.
                        TMDiscoveryState.BrowsingDiscovery -> {
                            viewModel.currentPage = it.first
                            Timber.i("XXX-PrePurchaseFragment BrowsingDiscovery state")
                            binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.BrowsingDiscovery)
                            binding.discoveryLayout.discoveryWebView.clearHistory()
                            setupToolbarHome(homeActionDrawable)
                        }

                        // Detail pages use the transparent toolbar with the menu, and the home
                        // header is hidden.
                        TMDiscoveryState.BrowsingCategoryPage,
                        TMDiscoveryState.BrowsingArtistDetailsPage,
                        TMDiscoveryState.BrowsingVenueDetailsPage -> {
                            viewModel.currentPage = it.first
                            updateICCPHeaderVisibility(false)
                            setToolbarNotHome(true)
                        }

                        // Results, review success and search pages get a plain toolbar without the
                        // menu and a title.
                        TMDiscoveryState.BrowsingResults,
                        TMDiscoveryState.ReviewSuccessPage,
                        TMDiscoveryState.BrowsingSearch -> {
                            Timber.i("Discovery Browse State: ${it.first}, URL: ${it.second}")
                            viewModel.currentPage = it.first

                            isSearch = it.first == TMDiscoveryState.BrowsingSearch
                            expandAppBar = false

                            setWebViewTopMargin(statusBarInsets?.top ?: 0)

                            // On the review success page the entity name is preferred. When that
                            // is null, or on the other pages, the title comes from extractTitle on
                            // the URL.
                            val title = if (it.first == TMDiscoveryState.ReviewSuccessPage) {
                                viewModel.discoveryAbstractData?.name
                                    ?: it.second.extractTitle()
                            } else {
                                it.second.extractTitle()
                            }
                            setToolbarNotHome(false)
                            setBrowsingView(title)
                        }

                        // The review page keeps its toolbar but hides the favorite and share
                        // items.
                        TMDiscoveryState.ReviewPage -> {
                            viewModel.currentPage = it.first
                            viewModel.updateMenuVisibility(false)
                        }

                        // The URL is opened with any installed app that handles ACTION_VIEW. If
                        // none exists, a WebViewFragment is added over android.R.id.content on the
                        // back stack, and analytics are told that the URL could not be opened
                        // natively.
                        TMDiscoveryState.ExternalURL -> {
                            viewModel.currentPage = it.first
                            updateProgressBarVisibility(false)
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(it.second))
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

                        // Asks the view model for OAuth. Its result comes back through token or
                        // openLoginLiveData.
                        TMDiscoveryState.LoginRequested -> {
                            viewModel.getOAuth()
                        }

                        // A navigation the web view intercepted. The page is hidden behind the
                        // progress bar, then the first matching URL kind below decides how it is
                        // handled, so the order of the checks sets the priority.
                        TMDiscoveryState.InterceptUrl -> {
                            hideCountrySelector()
                            binding.appbar.setExpanded(false, true)

                            binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
                            setWebViewVisibility(false)
                            updateProgressBarVisibility(true)
                            // An empty URL leaves only the hiding above in effect.
                            if (it.second.isNotEmpty()) {
                                val uri = it.second.toUri()
                                // A home path reloads the market home and clears history after it
                                // finishes.
                                if (uri.path?.isHomePage() == true) {
                                    clearHistory = true
                                    loadDiscoveryHome(PrePurchaseSDK.currentMarketDomain)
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
                                } else if (!domain.contains(uri.host ?: "") && PrePurchaseSDK.isDebug) {
                                    if (uri.toString().isMajorUrl() || uri.toString().isMinorUrl()) {
                                        viewModel.currentPage = TMDiscoveryState.BrowsingCategoryPage
                                    }
                                    loadDiscoveryInterceptedUrl(it.second.substringAfter("${uri.host}/"))
                                } else if (uri.toString().isMajorUrl() || uri.toString().isMinorUrl()) {
                                    viewModel.currentPage = TMDiscoveryState.BrowsingCategoryPage
                                    updateICCPHeaderVisibility(false)
                                    lifecycleScope.launch {
                                        loadCategoryPage(it)
                                    }
                                } else if (uri.toString().isReview()) {
                                    expandAppBar = true
                                    mActionBarBackgroundDrawable?.alpha = 1
                                    viewModel.currentPage = TMDiscoveryState.ReviewPage
                                    loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                } else if (uri.toString().isSearch()) {
                                    setBrowsingView("Search")
                                    loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                } else {
                                    loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                }
                            }
                        }

                        // Hides the page and shows progress until PageFinished. isPageLoading
                        // holds back location pushes in the meantime.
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

                        // Both location requests are forwarded to the view model, which owns the
                        // location flow.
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

            // Each event is consumed once. The login screen opens only when authentication exists
            // and it returns an intent, and the result arrives in loginLauncher.
            openLoginLiveData.observe(viewLifecycleOwner) {
                it?.getContentIfNotConsumed() ?: return@observe
                tmAuthentication?.let { tmAuth ->
                    tmAuth.getLoginIntent(requireActivity())?.let { loginLauncher.launch(it) }
                }
            }

            loadEventDetailLiveData.observe(viewLifecycleOwner) {
                val eventDetail = it?.getContentIfNotConsumed() ?: return@observe
                Timber.i("DISCO WEB $eventDetail")
                viewModel.openEventDetails(eventDetail)
            }

            // Reported with the web view's current URL, or "" when it has none.
            webErrorLiveData.observe(viewLifecycleOwner) {
                Timber.i("DISCO WEB Error $it")
                viewModel.onError(binding.discoveryLayout.discoveryWebView.url ?: "", it.toString())
            }

            // ViewPage events become page views. Every other analytics state is recorded as an
            // action with the application context.
            webAnalyticsLiveData.observe(viewLifecycleOwner) {
                when(it.first) {
                    TMAnalyticsState.ViewPage -> {
                        Timber.i("View Page: ${it.second}")
                        viewModel.onViewPage(it.second)
                    }
                    else -> {
                        viewModel.didPerformAction(it.second, context = requireActivity().applicationContext)
                    }
                }
            }

            // Any emission shows the toolbar. Favorite additionally needs checkIfTmApp, and share
            // needs the configuration's share flag.
            menuVisibilityLiveData.observe(viewLifecycleOwner) {
                Timber.i("XXX-PrePurchaseFragment menuVisibilityLiveData observe value: ${it}")
                updateToolbarVisibility(true)

                //favorite and share menu item visibility
                favoriteMenu?.isVisible =  it && PrePurchaseSDK.checkIfTmApp(requireContext())
                shareMenu?.isVisible =  it && tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
            }

            // The JSON is parsed and then re-serialized as the stored payload. The country code is
            // upper-cased into a TMMarketDomain, so an unknown code makes valueOf throw, which the
            // catch only logs, and nothing else changes.
            locationJSONString.observe(viewLifecycleOwner) {
                //check Country code
                Timber.i("ABC-PrePurchaseFragment SDK locationJSONString viewmodel observe location: ${it}")
                try {
                    val country = Gson().fromJson(it, LocationMarketModel::class.java)
                    val jsonMarketPayload = Gson().toJson(country)
                    val tmMarketDomain = TMMarketDomain.valueOf(country.countryCode.uppercase(Locale.ROOT))
                    dropDown?.onMarketUpdate(tmMarketDomain)
                    PrePurchaseSDK.setCurrentLocationPayload(jsonMarketPayload)
                    Timber.i("Location JSON String invoked, market Payload $jsonMarketPayload")

                    val currentMarket = PrePurchaseSDK.currentMarketDomain

                    // The code is compared case-insensitively, so "us" matches a market named US.
                    // The same domestic market gets the location pushed straight into the page.
                    if (PrePurchaseSDK.currentMarketDomain.name.equals(country.countryCode, true) && tmMarketDomain.isInternational().not()) {
                        // While a page is loading the payload stays stored, and pageFinished
                        // delivers it once the page-load limit is passed.
                        if(!isPageLoading && !PrePurchaseSDK.currentMarketDomain.isInternational()) {
                            Timber.i("Location JSON String invoked, updating location for current Market")
                            Timber.i("Location JSON String invoked, Current Market: ${PrePurchaseSDK.currentMarketDomain} New Market: $country")
                            Timber.i("Current Webview URL: ${binding.discoveryLayout.discoveryWebView.url}")
                            binding.discoveryLayout.discoveryWebView.updateLocation(
                                PrePurchaseSDK.getCurrentLocationPayload() ?: ""
                            )
                            // Cleared after a direct push so that pageFinished does not send it
                            // again.
                            PrePurchaseSDK.setCurrentLocationPayload(null)
                        }
                    } else {
                        // A different country switches the market: the flag and domain are
                        // updated, history will be cleared, and the browsing market is updated in
                        // the view model.
                        Timber.i("Location JSON String invoked, Current Market: $currentMarket New Market: ${country.countryCode}")
                        isFirstLocationJSCallBack = true
                        PrePurchaseSDK.currentMarketDomain = tmMarketDomain
                        clearHistory = true
                        val imageView = binding.countryPickerLayout.ivCountrySelector
                        imageView.background =
                            CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.currentMarketDomain, requireContext())

                        Timber.i("XXX-PrePurchase IS Debug: false Prepurchase Domain: ${tmPrePurchase.environment} Needs Custom Domain: ${tmPrePurchase.environment.needsPrePurchaseCustomDomain()}")
                        setDomain(PrePurchaseSDK.currentMarketDomain)
                        viewModel.updateBrowsingMarket(PrePurchaseSDK.currentMarketDomain)
                    }
                } catch (e: Exception) {
                    Timber.i("Could not get Location Model", e)
                }
            }

            // The page is scrolled back to the top for every location event. Only events after the
            // first one following a market change reach onDidUpdateLocation.
            locationUpdateLiveData.observe(viewLifecycleOwner) {
                it.getContentIfNotConsumed()?.let { location ->
                    // scroll the web view back to the top
                    binding.discoveryLayout.discoveryWebView.scrollTo(0, 0)
                    if (isFirstLocationJSCallBack) {
                        isFirstLocationJSCallBack = false
                    } else {
                        viewModel.onDidUpdateLocation(location)
                    }
                }
            }

            // A market chosen in the picker. The SDK market and flag are updated, the listener is
            // notified, and that market's home loads with history to be cleared.
            countryMarket.observe(viewLifecycleOwner) {
                it?.let {
                    PrePurchaseSDK.currentMarketDomain = it
                    val imageView = binding.countryPickerLayout.ivCountrySelector

                    imageView.background =
                        CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.currentMarketDomain, requireContext())
                    // The flag shows only when checkIfTmApp is true and the selector is enabled in
                    // the configuration.
                    if (PrePurchaseSDK.checkIfTmApp(requireContext()) && tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled == true) {
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.visibility = View.GONE
                    }

                    tmPrePurchaseCountryPickerListener?.onMarketChange(it)
                    Timber.i("XXX-PrePurchaseBaseFragment SDK Selected Market Browsing Domain: $it")
                    viewModel.updateBrowsingMarket(it)
                    clearHistory = true
                    isFirstLocationJSCallBack = true
                    loadDiscoveryHome(it)
                }
            }

            searchLiveData.observe(viewLifecycleOwner) {
                binding.discoveryLayout.discoveryWebView.showSearch()
            }

            // Shares the emitted text through a system chooser with a localized title.
            shareLiveData.observe(viewLifecycleOwner) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, it)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.tm_share_via)))
            }

            errorLiveData.observe(viewLifecycleOwner) {
                displayErrorDialog(it)
            }

            // Each event is consumed once. loadDiscovery then sets up the hero and loads the
            // artist or venue page.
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
                        selectPromotedAd(data)
                    }
                }
            }
        }
    }

    /**
     * Collapses first, builds the hero for the category, and flags it to expand once the category
     * path under domain has finished loading.
     */
    private fun loadCategoryPage(category: Category) {
        binding.appbar.setExpanded(false, true)
        adjustTitleMargin(category.name)
        setUpCategoryHeroTarget(category)
        setUpCategoryHero(category)
        expandAppBar = true
        loadDiscoveryInterceptedUrl(category.url.toString().substringAfter("${domain}/"))
    }

    private fun setUpCategoryHero(category: Category) {
        // A null category id becomes "". The sharp image goes into heroTarget, which
        // setUpCategoryHeroTarget must have set, and a blurred copy fills the background view.
        // Both fall back to the miscellaneous drawable on error.
        val categoryDrawable = viewModel.getCategoryDrawable(category.id.orEmpty())
        glide
            .asBitmap()
            .load(categoryDrawable)
            .error(R.drawable.app_category_miscellaneous)
            .apply(RequestOptions.noTransformation())
            .into(heroTarget as BitmapImageViewTarget)
        glide
            .setDefaultRequestOptions(RequestOptions().apply { transform(BlurTransformation(100)) })
            .load(categoryDrawable)
            .error(R.drawable.app_category_miscellaneous)
            .into(binding.collapsingHero.ivIgniteHeroImageBlur)
        with(binding.globalDetailLayout.toolbarTitle) {
            this.contentDescription = getString(R.string.title_description, category.name ?: "")
            text = category.name
        }
        with(binding.collapsingHero.tvHeroTitle) {
            this.contentDescription = getString(R.string.hero_title_description, category.name ?: "")
            text = category.name ?: ""
        }
        // Turns on hero scrolling and removes the status-bar margin, so the page sits directly
        // under the collapsing header.
        binding.setScrollBehavior(true)
        setWebViewTopMargin(0)
    }

    private fun setUpCategoryHeroTarget(category: Category) {
        // Like setHeroGlideTarget, but the accessibility description comes from the category name.
        heroTarget = object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                binding.collapsingHero.ivIgniteHeroImage.apply {
                    this.contentDescription = getString(R.string.image_description, category.name ?: "")
                    setImageBitmap(resource)
                }
            }
        }
    }

    /**
     * Runs for every finished page, and also directly from loadDiscoveryArtist and
     * loadDiscoveryVenue when the web view already shows that page. It refreshes login state,
     * detects a new artist or venue, reveals the page, records analytics, then consumes the
     * one-shot flags.
     */
    private fun pageFinished(url: String) {
        Timber.i("XXX- Finished Loading URL: ${url}")
        updateMember()
        setTMLogoVisibility()
        checkIfNewId(url)
        checkIfCategoryPage(url)
        updateProgressBarVisibility(false)
        setWebViewVisibility(true)
        viewModel.onPageComplete(URL(url))
        binding.discoveryLayout.discoveryWebView.trackURL(url)
        checkPointerDismissal()
        checkDialogDismissal()
        shouldClearHistory()
        shouldExpandHero()
        // Cleared here so the location observer may push locations again.
        isPageLoading = false
        // The counter grows with each finished page. On the home screen, once it exceeds the
        // limit's count, any pending domestic location is delivered, and the counter and payload
        // reset. With a limit count of 2, the third finished page delivers it.
        PrePurchaseSDK.pageLoadCount += 1
        if (PrePurchaseSDK.isDiscoveryHomeScreen && PrePurchaseSDK.pageLoadCount > PrePurchaseSDK.pageLoadCountLimit.count) {
            PrePurchaseSDK.currentLocationPayload?.let { currentLocationPayload ->
                Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished currentLocationPayload: ${currentLocationPayload}")
                if (currentLocationPayload.isNotBlank() && !PrePurchaseSDK.currentMarketDomain.isInternational()) {
                    binding.discoveryLayout.discoveryWebView.updateLocation(currentLocationPayload)
                    Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
                }
            }
            PrePurchaseSDK.pageLoadCount = 0
            PrePurchaseSDK.currentLocationPayload = null
        }
    }

    private fun checkIfCategoryPage(url: String) {
        // Only on category pages. The hero is rebuilt from the category that matches the URL, so
        // back and forward navigation between categories keeps the header in step.
        if (viewModel.currentPage == TMDiscoveryState.BrowsingCategoryPage) {
            binding.appbar.setExpanded(false, true)
            expandAppBar = true
            viewModel.category?.let { viewModel.trackCategory(it, url) }
            val category = viewModel.getCategory(url)
            if (category != null) {
                adjustTitleMargin(category.name)
                setUpCategoryHeroTarget(category)
                setUpCategoryHero(category)
            } else {
                viewModel.category?.let { viewModel.trackCategory(it, url) }
            }
        }
    }

    private fun interceptEvent(it: Pair<TMDiscoveryState, String>) {
        // The event ID is the path value after "/event/". An empty ID shows an error dialog
        // instead of opening details, and the current market name is sent with the ID.
        val eventID = it.second.getPathValue("/event/").orEmpty()
        val event = EventDetail(eventID, PrePurchaseSDK.currentMarketDomain.name)
        setWebViewVisibility(true)
        updateProgressBarVisibility(false)
        if (eventID.isEmpty()) {
            displayErrorDialog(
                Pair(
                    Exception(getString(R.string.could_not_load_event_details)),
                    DiscoveryAPIError.EventDetails
                )
            )
        } else viewModel.openEventDetails(event)
    }

    private fun hideCountrySelector() {
        binding.countryPickerLayout.ivCountrySelector.isVisible = false
        binding.countryPickerLayout.pointerLayout.root.isVisible = false
    }

    private fun loadDiscoveryInterceptedUrl(interceptedPath: String) {
        binding.discoveryLayout.discoveryWebView.apply {
            // Uses the view model's current page as the load state, or InterceptUrl when none is
            // set.
            loadICCPPage(interceptedPath, viewModel.currentPage ?: TMDiscoveryState.InterceptUrl)
        }
    }

    /**
     * Plain browsing layout: collapsed app bar without hero scrolling, text title instead of logo
     * and flag, no menu, and home header visible.
     */
    private fun setBrowsingView(title: String) {
        Timber.i("XXX-PrePurchaseFragment setBrowsingView")
        binding.appbar.setExpanded(false, true)
        binding.setScrollBehavior(false)
        with(binding.countryPickerLayout) {
            ivTmLogo.isVisible = false
            toolbarTitle.text = title
            toolbarTitle.isVisible = true
            hideCountrySelector()
        }
        cleanUpHero()
        viewModel.updateMenuVisibility(false)
        updateICCPHeaderVisibility(true)
    }

    private fun cleanUpHero() {
        // Nulling both IDs makes checkIfNewId treat the next artist or venue URL as new, and
        // leaves getDiscoveryDetails nothing to load.
        artistID = null
        venueID = null
        binding.globalDetailLayout.toolbarTitle.text = null
        binding.collapsingHero.tvHeroTitle.text = null
        binding.collapsingHero.ivIgniteHeroImage.setImageDrawable(null)
        binding.appbar.setExpanded(false, true)
    }

    /**
     * Consumes expandAppBar after the page has finished, so the hero opens over loaded content.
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
     * Clearing after the load keeps only the new page, so canGoBack is false and back leaves the
     * screen.
     */
    private fun shouldClearHistory() {
        if (clearHistory) {
            clearHistory = false
            binding.discoveryLayout.discoveryWebView.clearHistory()
        }
    }

    private fun setWebViewTopMargin(topMargin: Int) {
        (binding.discoveryLayout.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.topMargin = topMargin
            binding.discoveryLayout.root.layoutParams = this
        }
    }

    /***
     *
     * Takes the venue or artist ID from the intercepted URL and loads its details.
     *
     */
    private fun getLegacyID(it: Pair<TMDiscoveryState, String>) {
        // The domain is recomputed for the current market first. A venue URL yields the venue ID,
        // and anything else is treated as an artist, with the other ID nulled so
        // getDiscoveryDetails takes one branch.
        if (it.second.isNotEmpty()) {
            setDomain(PrePurchaseSDK.currentMarketDomain)
            if (it.second.isVenue()) {
                venueID = it.second.getPathValue("/venue/")?.extractIDFromParameterURL().orEmpty()
                artistID = null
                getDiscoveryDetails()
            } else {
                artistID = it.second.getPathValue("/artist/")?.extractIDFromParameterURL().orEmpty()
                venueID = null
                getDiscoveryDetails()
            }
        }
    }

    /**
     * Reacts only to a non-empty ID that differs from the stored one. When a loaded page reports
     * its own ID again, nothing is fetched, which stops load and finish from looping.
     */
    private fun checkIfNewId(url: String) {
        when {
            url.isVenue() -> {
                val id = url.getPathValue("/venue/")?.extractIDFromParameterURL().orEmpty()
                if (id != venueID && id.isNotEmpty()) {
                    artistID = null
                    venueID = id
                    retrieveEntityDetails(id)
                }
            }
            url.isAttraction() -> {
                val id = url.getPathValue("/artist/")?.extractIDFromParameterURL().orEmpty()
                if (id != artistID && id.isNotEmpty()) {
                    venueID = null
                    artistID = id
                    retrieveEntityDetails(id)
                }
            }
        }
    }

    /**
     * A cached entity for the current market is reused. Otherwise the entity is requested again,
     * which also covers a market change.
     */
    private fun retrieveEntityDetails(urlVenueID: String) {
        val entity = viewModel.getAbstractEntity(urlVenueID)
        binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.InterceptUrl)
        if (entity?.tmMarketDomain == PrePurchaseSDK.currentMarketDomain) {
            viewModel.updateCurrentAbstractEntity(entity)
        } else getDiscoveryDetails()
    }

    /**
     * hostID is used when it is non-empty, and discoveryID otherwise, or "" when both are missing.
     * Attractions load the artist path, and any other entity loads as a venue.
     */
    private fun loadDiscovery(abstractEntity: DiscoveryAbstractEntity) {
        binding.appbar.setExpanded(false, true)
        viewModel.setAbstractEntity(abstractEntity)
        setUpAbstractHero(abstractEntity)
        val id: String = if (abstractEntity.hostID.isNullOrEmpty()) {
            abstractEntity.discoveryID ?: ""
        } else abstractEntity.hostID
            ?: tmPrePurchaseWebsiteConfiguration.abstractEntity?.hostID ?: ""

        expandAppBar = true

        when (abstractEntity) {
            is DiscoveryAttraction -> loadDiscoveryArtist(id, brandColor)
            else -> loadDiscoveryVenue(id, brandColor)
        }
    }

    private fun setUpAbstractHero(abstractEntity: DiscoveryAbstractEntity) {
        // Attractions prefer the CMS image and then the first metadata image URL. Venues take
        // their image URL from the view model. Both fall back to the venue drawable on error.
        val entityImg = if (abstractEntity is DiscoveryAttraction) {
            abstractEntity.prismicImage ?: abstractEntity.imageMetadataList?.firstOrNull()?.url
        } else viewModel.getVenueImgSrcURL(requireContext())
        adjustTitleMargin(abstractEntity.name)
        setHeroGlideTarget(abstractEntity)
        glide
            .asBitmap()
            .load(entityImg)
            .error(R.drawable.venue_img)
            .apply(RequestOptions.noTransformation())
            .into(heroTarget as BitmapImageViewTarget)
        glide
            .setDefaultRequestOptions(RequestOptions().apply { transform(BlurTransformation(100)) })
            .load(entityImg)
            .error(R.drawable.venue_img)
            .into(binding.collapsingHero.ivIgniteHeroImageBlur)
        binding.globalDetailLayout.toolbarTitle.apply {
            contentDescription = getString(R.string.title_description, abstractEntity.name ?: "")
            text = abstractEntity.name
            // Starts invisible. The offset listener fades it in as the app bar collapses.
            alpha = 0f
        }
        binding.collapsingHero.tvHeroTitle.apply {
            contentDescription = getString(R.string.hero_title_description, abstractEntity.name ?: "")
            text = abstractEntity.name ?: ""
        }
        binding.setScrollBehavior(true)
        setWebViewTopMargin(0)
    }

    /**
     * Adjusts the margin for the title text based on its length.
     */
    private fun adjustTitleMargin(title: String?) {
        // A title longer than 15 characters gets the dimen_240 max width, and shorter or null
        // titles get 0. Elvis binds tighter than >, so a null title counts as length 0.
        val xMargin = when {
            title?.length ?: 0 > 15 -> resources.getDimension(R.dimen.dimen_240)
            else -> 0f
        }
        binding.collapsingHero.tvHeroTitle.updateMaxWidth(xMargin.toInt())
    }

    /**
     * Displays an error dialog with the provided error details.
     *
     * @param message Error message pair.
     */
    private fun displayErrorDialog(message: Pair<Exception, DiscoveryAPIError>) {
        // Kept in errorDialog so that onPause and the offline check can see it. The button
        // dismisses it.
        errorDialog = this.showErrorDialog(
            message.second.name,
            R.string.sorry,
            R.string.error_retrieving_data,
            R.string.tm_ok,
            message.first.message
        ) { _, _ ->
            errorDialog?.dismiss()
        }
        errorDialog?.show()
    }

    /**
     * Checks if the country dialog should be dismissed based on user interaction.
     */
    private fun checkDialogDismissal() {
        // Only on home when checkIfTmApp is true. The stored flag is collected for the view's
        // lifetime, and each false value opens the country tutorial sheet.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)
                    .collectLatest { isInteracted ->
                        if (!isInteracted) showBottomSheet()
                    }
            }
        }
    }

    /**
     * Checks if the pointer should be dismissed based on user interaction.
     */
    private fun checkPointerDismissal() {
        // Same pattern as checkDialogDismissal, but for the pointer next to the flag, with its own
        // stored key.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
                    .collectLatest { isInteracted ->
                        if (!isInteracted) showCountryPointer()
                    }
            }
        }
    }

    /**
     * Shows the country pointer layout.
     */
    fun showCountryPointer() {
        binding.countryPickerLayout.pointerLayout.root.isVisible = true
    }

    /**
     * Updates the visibility of the toolbar based on the provided visibility flag.
     *
     * @param visibility Boolean indicating whether the toolbar should be visible.
     */
    private fun updateToolbarVisibility(visibility: Boolean) {
        binding.toolbarPrepurchase.isVisible = visibility
    }

    /**
     * Updates the visibility of the progress bar based on the provided visibility flag.
     *
     * @param visibility Boolean indicating whether the progress bar should be visible.
     */
    private fun updateProgressBarVisibility(visibility: Boolean) {
        binding.progressBar.isVisible = visibility
    }

    /**
     * Sets the visibility of the ignite layout based on the TM app check.
     */
    private fun setIgniteLayoutVisibility() {
        // The title background shows only when checkIfTmApp is true, and the app bar starts
        // collapsed.
        val visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
        binding.collapsingHero.vTitleBackground.updateVisibility(visibility)
        binding.appbar.setExpanded(false)
    }

    /**
     * Initiates the process of retrieving discovery details (artist, venue) data.
     */
    private fun getDiscoveryDetails() {
        // Artist takes priority over venue. An artist entity already held for the current market
        // is reused, otherwise it is fetched. The venue branch reuses any held entity without
        // comparing its market.
        lifecycleScope.launch {
            when {
                artistID.isNullOrEmpty().not() -> {
                    setToolbarNotHome(true)
                    val activeAttraction = viewModel.getAbstractEntity(artistID ?: "")
                    when (activeAttraction?.tmMarketDomain) {
                        PrePurchaseSDK.currentMarketDomain -> {
                            viewModel.updateCurrentAbstractEntity(activeAttraction)
                        }

                        else -> {
                            viewModel.fetchAttractionData((artistID ?: ""))
                        }
                    }
                }

                venueID.isNullOrEmpty().not() -> {
                    setToolbarNotHome(true)
                    viewModel.getAbstractEntity(venueID ?: "")?.let { activeEntity ->
                        viewModel.updateCurrentAbstractEntity(activeEntity)
                    } ?: kotlin.run { viewModel.fetchVenueData(venueID ?: "") }
                }

                else -> Timber.i("XXX-PrePurchaseFragment getDiscoveryDetails() called and returned")
            }
        }
    }

    /**
     * Sets the navigation click listener for the toolbar to handle home navigation.
     */
    private fun setToolbarNavigation() {
        // The toolbar arrow uses onActionPressed, which closes the screen when there is no
        // history, whereas system back reports a back press.
        binding.toolbarPrepurchase.setNavigationOnClickListener {
            onActionPressed()
        }
    }

    /**
     * Configures the base toolbar settings.
     */
    private fun setupBaseToolbar() {
        (activity as? AppCompatActivity)?.apply {
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
                this.resources,
                homeActionDrawable ?: R.drawable.tm_menu,
                this@PrePurchaseBaseFragment.activity?.theme
            )
            // When launchingNonDiscoveryHomeScreen is false, the brand or menu icon is used.
            // Otherwise the configured icon is used if there is one. Null makes the action bar
            // fall back to the theme's default up indicator.
            val finalHomeIndicator = when {
                !PrePurchaseSDK.launchingNonDiscoveryHomeScreen -> mBrandHomeAsUpIndicator
                homeActionDrawable != null ->
                    ResourcesCompat.getDrawable(
                        this.resources,
                        homeActionDrawable ?: return@apply,
                        this@PrePurchaseBaseFragment.activity?.theme
                    )
                else -> null
            }
            setSupportActionBar(binding.toolbarPrepurchase)
            supportActionBar?.setHomeAsUpIndicator(finalHomeIndicator)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Injects the Pre-Purchase Menu and manages its menu state
     */
    private fun setUpMenu() {
        (requireActivity() as? MenuHost)?.apply {
            // The provider is tied to the view lifecycle at CREATED, so its items leave the menu
            // when the view is destroyed.
            invalidateMenu()
            addMenuProvider(
                this@PrePurchaseBaseFragment,
                viewLifecycleOwner, Lifecycle.State.CREATED
            )
        }
    }

    /**
     * Sets the brand color.
     */
    private fun setBrandColor(brandColor: Int) {
        this.brandColor = brandColor
    }

    private fun setupToolbarHome(homeMenuIcon: Int?) {
        // Skipped while the activity is finishing, because the action bar and window must not be
        // reconfigured then.
        if (activity?.isFinishing == true) return
        tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(true)
        // pageFinished reads this flag to decide when to deliver a pending location.
        PrePurchaseSDK.isDiscoveryHomeScreen = true
        cleanUpHero()
        updateToolbarVisibility(true)
        mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
            resources,
            homeMenuIcon ?: R.drawable.tm_menu,
            activity?.theme
        )
        mActionBarBackgroundDrawable =
            ColorDrawable(brandColor)
        isHome = true
        isSearch = false
        // Home has no collapsing hero, so the page sits below the status bar instead of under the
        // header.
        binding.setScrollBehavior(false)
        setWebViewTopMargin(statusBarInsets?.top ?: 0)
        Timber.i("XXX-PrePurchaseFragment setupToolbarHome")
        updateICCPHeaderVisibility(true)
        binding.countryPickerLayout.apply {
            root.visibility = View.VISIBLE
            // On home the flag follows checkIfTmApp alone, without the configuration check used in
            // the market observer.
            ivCountrySelector.visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
            toolbarTitle.setText(null)
            toolbarTitle.visibility = View.GONE
        }
        requireActivity().apply {
            window.statusBarColor = brandColor
        }
        // Home never shows the favorite or share items.
        viewModel.updateMenuVisibility(false)
        val compatActivity = (activity as? AppCompatActivity)
        compatActivity?.let {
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
            PrePurchaseSDK.isDiscoveryHomeScreen = false
            isHome = false
            isSearch = viewModel.currentPage == TMDiscoveryState.BrowsingSearch
            // A transparent toolbar when the menu is shown, otherwise the brand color
            val color = if (shouldShowMenu) Color.TRANSPARENT else brandColor
            binding.appbar.visibility = View.VISIBLE
            updateToolbarVisibility(true)
            // The country picker row is used for browsing pages without the menu, and the detail
            // header for pages with it.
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
        // The logo appears only on home and is refreshed after each page finishes.
        binding.countryPickerLayout.ivTmLogo.visibility = if (isHome) View.VISIBLE else View.GONE
    }

    /**
     * Goes back in the web history when possible, collapsing the hero and showing progress until
     * that page finishes. Otherwise the navigation listener is told the screen was closed.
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

    private fun onBackPressed() {
        // On the search page back is swallowed: the callback stays enabled, so the system does
        // nothing either.
        if (viewModel.currentPage == TMDiscoveryState.BrowsingSearch) return
        when (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            true -> {
                shouldCollapseHero()
                updateProgressBarVisibility(true)
                binding.discoveryLayout.discoveryWebView.goBack()
            }
            else -> {
                // With no web history left, the host decides what back does.
                tmPrePurchaseNavigationListener?.onPrePurchaseBackPressed()
            }
        }
    }

    private fun shouldCollapseHero() {
        // A null URL also collapses. Only react-tab URLs keep the hero as it is.
        if (binding.discoveryLayout.discoveryWebView.url?.isReactTab() != true) {
            binding.appbar.setExpanded(false, true)
        }
    }

    private fun setupWebView() {
        // The JS interface is registered under the view model's name, and cleanUpLayoutListeners
        // removes it under the same name. The view model also receives the web view's callbacks.
        binding.discoveryLayout.discoveryWebView.setBrandName(brandName)
        binding.discoveryLayout.discoveryWebView.addJavascriptInterface(
            viewModel.discoveryJSInterface,
            viewModel.javascriptInterfaceName
        )
        binding.discoveryLayout.discoveryWebView.setListener(viewModel)
        binding.discoveryLayout.discoveryWebView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            // The view model builds the user agent from the existing one, or from "" when it is
            // null.
            userAgentString = viewModel.buildUserAgentString(userAgentString ?: "")
        }
        // Fall back to the website configuration's host when the locale gives no market domain
        val marketDomain = tmAuthentication?.configuration?.base?.localeString
            .toTMMarketDomain() ?: tmPrePurchaseWebsiteConfiguration.hostType
        // On the first view creation tmAuthentication is still null here, because setupViewModel
        // assigns it later, so the configured host type is used.
        setDomain(marketDomain)
    }

    internal fun setDomain(market: TMMarketDomain?) {
        // In debug builds whose environment needs a custom domain, the market's custom domain is
        // used, falling back to the discovery host. Otherwise the discovery host of the market, or
        // of the configured host type when the market is null, is used.
        domain = when {
            PrePurchaseSDK.isDebug && tmPrePurchase.environment.needsPrePurchaseCustomDomain() -> {
                market?.getCustomDomain(tmPrePurchase.environment) ?: viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.hostType)
            }
            else -> {
                viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.hostType)
            }
        }
        binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.BrowsingDiscovery)
    }

    private fun loadDiscoveryHome(market: TMMarketDomain) {
        Timber.i("XXX-PrePurchase IS Debug: false Prepurchase Domain: ${tmPrePurchase.environment} Needs Custom Domain: ${tmPrePurchase.environment.needsPrePurchaseCustomDomain()}Build Type: release")
        // The domain is recomputed before loading, so the empty path below resolves to the root of
        // this market's host.
        setDomain(market)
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
        // Set before the load, so location pushes wait until this page finishes.
        isPageLoading = true
        binding.discoveryLayout.discoveryWebView.loadICCPPage(
            "",
            TMDiscoveryState.BrowsingDiscovery
        )
    }

    private fun loadDiscoveryArtist(attractionId: String, brandColor: Int) {
        setBrandColor(brandColor)
        val artistPath = getString(R.string.attraction_path, attractionId)
        // When the web view already shows this artist path, pageFinished runs directly instead of
        // reloading, which still expands the hero and refreshes state.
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

    private fun loadDiscoveryVenue(venueId: String, bColor: Int) {
        setBrandColor(bColor)
        val url = resources.getString(R.string.venue_path, venueId)
        // Same shortcut as loadDiscoveryArtist, based on the venue path. Only a real load sends
        // analytics.
        if (binding.discoveryLayout.discoveryWebView.url != null && binding.discoveryLayout.discoveryWebView.url!!.contains(
                url
            )
        ) {
            pageFinished(binding.discoveryLayout.discoveryWebView.url ?: "")
        } else {
            getGoogleAnalyticsTracker().trackData(
                GoogleAnalyticsConfiguration(
                    appInstallerID = appInstallerID,
                    appID = appID,
                    screenName = ScreenName.VENUE_PAGE,
                    event = Event.PREPURCHASE,
                    venueID = venueId,
                    loginStatus = "Login Status: false"
                ),
                { msg ->
                    Timber.e("PrePurchase-GA Error in tracking Discovery Venue $msg")
                },
                {
                    Timber.d("PrePurchase-GA Discovery Venue tracked successfully")
                }
            )
            binding.discoveryLayout.discoveryWebView.loadICCPPage(
                path = url,
                page = TMDiscoveryState.BrowsingVenueDetailsPage
            )
        }
    }

    private fun setProgressColor() {
        // An SRC_IN filter tints the bar in brandColor. It is applied to whichever drawable the
        // bar's current mode uses.
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            brandColor,
            BlendModeCompat.SRC_IN
        )?.let {
            if (binding.progressBar.isIndeterminate)
                binding.progressBar.indeterminateDrawable?.colorFilter = it
            else
                binding.progressBar.progressDrawable?.colorFilter = it
        }
    }

    private fun prepareFavoriteOptionsMenu(menu: Menu?) {
        Timber.i("XXX-PrePurchaseFragment prepareFavoriteOptionsMenu called")
        // Either item is null when onCreateMenu cleared the menu, and updateMenuVisibility then
        // returns without changes.
        shareMenu = menu?.findItem(R.id.prepurchase_menu_item_share)
        favoriteMenu = menu?.findItem(R.id.prepurchase_menu_item_favorite)
        // Favorite needs checkIfTmApp to be true and must be off both home and search. Share
        // follows the configuration alone.
        val showFavoriteMenu = PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch
        val shouldShowShare = tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
        updateMenuVisibility(
            favoriteMenu,
            shareMenu,
            showFavoriteMenu,
            shouldShowShare
        )
    }

    private fun updateICCPHeaderVisibility(isVisible: Boolean) {
        val iccpHeader = binding.discoveryLayout.iccpHomePageHeaderView
        iccpHeader.isVisible = isVisible
    }

    private fun updateFavoriteMenu(isChecked: Boolean) {
        Timber.i("XXX-PrePurchaseFragment updateMenuVisibility isFavorite: $isChecked favoriteMenu: $favoriteMenu")
        val menu = favoriteMenu ?: return
        // The checked state, icon and accessibility text are kept in step, so screen readers
        // announce the action the tap will perform.
        if (isChecked) {
            menu.isChecked = true
            menu.setIcon(R.drawable.ignite_favorite_icon_filled)
            menu.contentDescription = getString(R.string.remove_favorite)
        } else {
            menu.isChecked = false
            menu.setIcon(R.drawable.ignite_favorite_icon_empty)
            menu.contentDescription = getString(R.string.add_favorite)
        }
    }

    private fun updateMenuVisibility(
        favoriteMenu: MenuItem?,
        shareMenu: MenuItem?,
        isVisible: Boolean,
        isShareVisible: Boolean
    ) {
        Timber.i("XXX-PrePurchaseFragment updateMenuVisibility called")
        // Both items are needed. A page with a cleared menu leaves visibility untouched.
        if (favoriteMenu == null || shareMenu == null) return
        shareMenu.isVisible = isShareVisible
        val fIsVisible = isVisible && PrePurchaseSDK.checkIfTmApp(requireActivity().applicationContext)
        Timber.i("XXX-PrePurchaseFragment updateMenuVisibility isVisible: $isVisible")
        favoriteMenu.isVisible = fIsVisible
        updateFavoriteMenu(viewModel.showFavoritesState)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.prepurchase_menu, menu)

        // The menu is inflated and then emptied on every page except artist and venue details, so
        // only those pages offer favorite and share.
        if (viewModel
                .currentPage != TMDiscoveryState.BrowsingArtistDetailsPage && viewModel.currentPage != TMDiscoveryState.BrowsingVenueDetailsPage
        ) {
            menu.clear()
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        //Invoke visibility update operations
        prepareFavoriteOptionsMenu(menu)
        super.onPrepareMenu(menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The home item behaves like the toolbar arrow. Unknown ids return false so other
            // providers can handle them.
            android.R.id.home -> {
                onActionPressed()
            }

            R.id.prepurchase_menu_item_favorite -> {
                Timber.i("XXX-PrePurchaseFragment onMenuItemSelected called")
                viewModel.onFavoriteMenuItemClicked()
            }

            R.id.prepurchase_menu_item_share -> {
                viewModel.onShareMenuItemClicked()
            }

            else -> return false
        }
        return true
    }

    private fun setOnBackPressedDispatcher() {
        // Enabled from the start and owned by the fragment, so it is removed when the fragment is
        // destroyed.
        val backPressHandler = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressHandler)
    }

    /**
     * Shows the dim overlay, the sheet and the pointer together. Tapping the overlay or collapsing
     * the sheet dismisses the tutorial. Without a behavior, which is the case off home, only
     * visibility changes.
     */
    internal fun showBottomSheet() {
        setBottomSheetListener()
        binding.discoveryLayout.transparentBackground.isVisible = true
        binding.persistentBottomSheetLayout.root.isVisible = true
        binding.countryPickerLayout.pointerLayout.root.isVisible = true
        binding.discoveryLayout.transparentBackground.setOnClickListener {
            removeTutorialOverlay()
        }
        bottomSheetCallback?.let {
            countrySwitchBottomSheetBehavior?.addBottomSheetCallback(it)
        }
        countrySwitchBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Hides the overlay and sheet, notifies the picker listener, and stores the dialog as seen, so
     * the next emission in checkDialogDismissal is true and the sheet stays closed.
     */
    private fun removeTutorialOverlay() {
        binding.discoveryLayout.transparentBackground.isVisible = false
        bottomSheetCallback = null
        binding.discoveryLayout.transparentBackground.setOnClickListener(null)
        binding.persistentBottomSheetLayout.root.isVisible = false
        tmPrePurchaseCountryPickerListener?.onCountryPickerDialogDismissed()
        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)
    }

    private fun setNewFeatureInteracted(featureKey: Preferences.Key<Boolean>) {
        // Written in the view lifecycle scope, so the save is cancelled if the view goes away
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setNewFeatureInteracted(featureKey)
        }
    }

    private fun setupCountrySelector() {
        // Set up only when checkIfTmApp is true and the screen is on home at view creation.
        // Otherwise the flag click, drop-down and bottom sheet behavior are never created.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            val currentDomain = PrePurchaseSDK.currentMarketDomain
            binding.countryPickerLayout.ivCountrySelector.apply {
                background = CountrySelectorUtils.getCountryFlag(
                    currentDomain,
                    requireContext()
                )
                isVisible = true
                countryDropDownListener =
                    object : TMPrePurchaseDropDownClickListener {
                        override fun onMenuItemClicked(marketDomain: TMMarketDomain) {
                            // Show the flag of the newly picked market
                            background = CountrySelectorUtils.getCountryFlag(
                                marketDomain,
                                requireContext()
                            )
                        }
                    }
                dropDown = TMPrePurchaseDropDown(context, countryDropDownListener)
                // The first tap also stores the pointer as seen and closes an open tutorial sheet.
                // Then the listener is notified and the drop-down opens anchored to the flag.
                setOnClickListener {
                    if (binding.countryPickerLayout.pointerLayout.root.isVisible) {
                        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
                        binding.countryPickerLayout.pointerLayout.root.isVisible = false
                    }
                    if (countrySwitchBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        removeTutorialOverlay()
                    }
                    tmPrePurchaseCountryPickerListener?.onCountryPickerOpened()
                    dropDown?.show(this)
                    binding.countryPickerLayout.pointerLayout.root.isVisible = false
                }
                countrySwitchBottomSheetBehavior =
                    BottomSheetBehavior.from(binding.persistentBottomSheetLayout.bottomSheet)
            }
        }
    }

    override fun onLocationReceived(location: Location) {
        // Called through LocationUpdate. The device location is forwarded to the view model.
        viewModel.postLocationJSON(location)
    }

    private fun setListeners() {    }
}
