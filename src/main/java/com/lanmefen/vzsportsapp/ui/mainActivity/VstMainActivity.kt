/*
 * Runs the app's main screen. It inflates a layout with a locked side drawer for the more menu,
 * routes deep links, and turns view-model, profile and app-update flows into UI changes,
 * navigation and Airship identity updates. Permissions are asked in a chain: foreground location
 * disclosure, foreground request, background location, then notifications, and each step hands off
 * to the next whether the user grants or refuses. Granting notifications enables Airship push and
 * in-app messages. After sign-in, TM account linking is offered before AXS, and drawer menu clicks
 * are held in pendingRunnable until the drawer has finished closing.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.ads.MobileAds
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.permission.Permission
import com.urbanairship.permission.PermissionStatus
import com.urbanairship.permission.SinglePermissionDelegate
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitproximity.manager.ProximityController
import com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing.VstLinkingTicketingDialogFragment
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.extensions.isAirshipPermissionFlowEnabled
import com.lanmefen.vzsportsapp.extensions.showSystemUI
import com.lanmefen.vzsportsapp.extensions.updateSystemBarsColor
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.LocationPermissionDialogResponse
import com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.background.VstBackgroundPermissionDisclosureDialog
import com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.foreground.VstForegroundPermissionDisclosureDialog
import com.lanmefen.vzsportsapp.ui.moreMenu.MoreContent
import com.lanmefen.vzsportsapp.utils.VstDataCache
import com.lanmefen.vzsportsapp.utils.base.VstBaseActivity
import com.lanmefen.vzsportsapp.utils.base.VstBaseApplication
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.deeplink.NavigatorUtils
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsapp.utils.deeplink.openNotificationSettings
import com.lanmefen.vzsportsapp.utils.linkingAccount.AXSLinkedAccountContributor
import com.lanmefen.vzsportsapp.utils.linkingAccount.ILinkingAccountContributor
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import com.lanmefen.vzsportsapp.utils.linkingAccount.TMLinkedAccountContributor
import com.lanmefen.vzsportsapp.utils.mainActivityViewModelProvider
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstActivityMainBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Extends VstBaseActivity, which supplies showError and the base effect types handled in
 * setupObservers.
 */
class VstMainActivity : VstBaseActivity() {

    /**
     * Assigned in onCreate. The back callback and every drawer helper read it, so calling any of
     * them before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: VstActivityMainBinding

    /**
     * These managers are read from Provider when the activity object is constructed, so Provider
     * must already be set up by then.
     */
    private val userManager = Provider.managerProvider.userManager
    private val emkitMaster = Provider.thirdPartyProvider.emkitMaster
    private val preferenceManager = Provider.managerProvider.preferenceManager
    private val tmPrefs = Provider.managerProvider.tmPrefs
    private val igniteManager = Provider.managerProvider.igniteManager

    /**
     * Each contributor is built on first use from VstAppManager's weblink and enabled values.
     * Those values are captured once per activity instance, and later changes in VstAppManager are
     * not seen by an existing contributor.
     */
    private val tmLinkAccountContributor by lazy { TMLinkedAccountContributor(VstAppManager.tmWeblink, VstAppManager.tmEnabled) }
    internal val axsLinkAccountContributor by lazy { AXSLinkedAccountContributor(VstAppManager.axsWeblink, VstAppManager.axsEnabled) }
    internal val liveGameManager = Provider.managerProvider.liveGameManager

    /**
     * Resolved through mainActivityViewModelProvider on first access and scoped to this activity,
     * so the same view model survives configuration changes.
     */
    private val viewModel: VstMainActivityViewModel by lazy {
        ViewModelProvider(this, mainActivityViewModelProvider)[VstMainActivityViewModel::class.java]
    }

    /**
     * Guards the copy of the launch intent's URI into VstDataCache.pendingDeepLink. The link is
     * parked there rather than routed, just as onNewIntent does when the navigation host is not
     * ready.
     */
    private var isDeepLinkHandled = false

    /**
     * Starts disabled, so Back follows the normal dispatcher chain. The drawer listener enables it
     * only while the drawer is open, so Back then closes the drawer instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            binding.menuDrawer.closeDrawers()
        }
    }

    /**
     * Holds a menu action queued by configureDrawerMenuClicked. The drawer listener runs it when
     * the drawer reaches STATE_IDLE, and the runnable sets this field back to null so it fires
     * only once.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * Launchers are registered as field initializers because the Activity Result API requires
     * registration before the activity is started. The boolean result is true when granted; both
     * answers are logged to mParticle as Allow or Deny, and only a grant enables notifications.
     */
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            Logger.d("#Permissions notifications: $it")
            logMParticleEvent(VstMParticleManager.AnalyticsEvent.PermissionModified("Notifications", if (it) "Allow" else "Deny"))
            if (it) {
                onNotificationPostPermissionGranted()
            }
        }

    /**
     * The result maps each requested permission to its granted flag. Only when every entry, fine
     * and coarse, is true does the chain move on to background location; any refusal skips to the
     * notification permission.
     */
    internal val requestForegroundLocationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            Logger.d("#Perissions Foreground Location: $it")
            if (it.values.all { x -> x }) {
                checkBackgroundPermissions()
            } else {
                // Permanent denial is inferred when the system no longer wants a rationale after a
                // refusal. checkForegroundLocationPermissions then stops showing the disclosure.
                preferenceManager.isLocationPermissionDialogPermanentDenied =
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                checkNotificationPostPermission()
            }
            // Proximity is initiated after either outcome of the foreground request.
            ProximityController.getInstance(applicationContext).initiateProximity()
        }

    internal val requestBackgroundLocationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The granted value is only logged, and the next step does not depend on it. With the
            // Airship permission flow enabled, location services start; otherwise the chain moves
            // on to notifications.
            Logger.d("#Perissions Background Location: $it")
            if (isAirshipPermissionFlowEnabled()) {
                runLocationServices()
            } else {
                checkNotificationPostPermission()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        showSystemUI()

        Timber.tag("#MainActivity").d("OnCreate savedInstanceState: $savedInstanceState")
        VstBaseApplication.mainActivityInitialized = true

        if (!isDeepLinkHandled) {
            // Only the URI string of the launching intent is kept. A null intent or null data
            // leaves the pending link unchanged.
            intent?.data?.toString()?.let { VstDataCache.pendingDeepLink.set(it) }
            isDeepLinkHandled = true
        }

        // The callback reads binding only when invoked, and it can be invoked only once the drawer
        // has opened, so registering it before inflation is fine.
        onBackPressedDispatcher.addCallback(backPressedCallback)

        // Inflation must come before configureDrawer, applyWindowInsets and setupObservers,
        // because all three reference binding.
        binding = VstActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureDrawer()
        applyWindowInsets()
        setupObservers()
        initializeAds()
        handleFirstAppRun()
        // Registers Airship permission delegates and listeners, and checks the current location
        // and notification status.
        setupAirship()
        Logger.d("#Airhip, channel id: ${UAirship.shared().channel.id}")

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.DESTROYED) {
                checkForegroundLocationPermissions()
            }
        }
    }

    /**
     * These delegates let Airship's permission manager request and query the Android location and
     * notification permissions.
     */
    private val airshipLocationPermissionDelegate = SinglePermissionDelegate(Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so on older
     * versions no delegate is created and null is registered.
     */
    private val airshipNotificationPermissionDelegate =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SinglePermissionDelegate(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            null
        }


    /**
     * Rationale dialogs are kept so that showing one again replaces the previous dialog, and so
     * onDestroy can dismiss them.
     */
    private var backgroundLocationPermissionRationaleDialog: DialogFragment? = null
    /** The ticketing-account linking dialog on screen, if any; only one is shown at a time. */
    internal var linkingTicketingDialog: VstLinkingTicketingDialogFragment? = null
    private var foregroundLocationPermissionRationaleDialog: DialogFragment? = null

    override fun onStart() {
        runCatching {
            // Make sure the EmKit instance exists before start; failures are ignored
            EmkitMaster.getInstance(this)
        }
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, game-day status is checked again if the current app is a sport with a
        // team id. A non-sport app or a missing team id skips the check.
        VstAppManager.currentAppValue
            ?.tryTakeAsSport()?.teamId?.let {
                liveGameManager.checkGameDay(it, true)
            }
        // System bars are reset on each resume with updateSystemBarsColor(false).
        updateSystemBarsColor(false)
    }

    override fun onDestroy() {
        // dismissAllowingStateLoss is used because state may already be saved when onDestroy runs,
        // and a plain dismiss would then throw.
        backgroundLocationPermissionRationaleDialog?.dismissAllowingStateLoss()
        foregroundLocationPermissionRationaleDialog?.dismissAllowingStateLoss()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Fragment animations are switched back on first. Below, they are switched off only when a
        // deep link is routed while the current screen is not home.
        lifecycleScope.launch {
            NavigatorUtils.disableFragmentAnimations.set(false)
        }

        // Before the navigation host is ready, the link is parked in VstDataCache.pendingDeepLink,
        // replacing any earlier pending link, with null if the intent has no data. Once the host
        // is ready, the link is routed at once.
        if (!VstDataCache.isHostReady) {
            VstDataCache.pendingDeepLink.set(intent.data?.toString())
        } else {
            // Away from home, animations are disabled so the jump to the deep-linked screen has no
            // transition.
            if (getRootNavController()?.currentDestination?.id != R.id.vstHomeFragment) {
                NavigatorUtils.disableFragmentAnimations.set(true)
            }
            handleRootDeepLink(intent.data, currentApp = VstAppManager.currentAppValue)
        }
    }

    fun openDrawer() {
        binding.menuDrawer.openDrawer(Gravity.START)
    }

    /**
     * Called once the home screen is ready. It requests a menu refresh with false, while the
     * drawer's own refresh sends true.
     */
    fun homeReady() {
        viewModel.handleEvent(VstMainActivityEvent.MoreMenuRefresh(false))
    }

    /**
     * If TM is available, TM linking is offered first. When its dialog is dismissed, or if TM is
     * already linked, AXS is offered when it is available and not linked. If TM is unavailable,
     * the AXS dialog is shown whenever AXS is available.
     */
    internal fun showLinkedDialogAfterAuthorization() {
        if (tmLinkAccountContributor.isAvailable()) {
            lifecycleScope.launch {
                // The AXS step is wrapped in lazy so one lambda serves both the dismiss callback
                // and the already-linked branch. It launches its own coroutine, so it can run from
                // the plain onDismiss callback.
                val axsAction = lazy {
                    {
                        if (axsLinkAccountContributor.isAvailable()) {
                            lifecycleScope.launch {
                                if (axsLinkAccountContributor.isLinked(this@VstMainActivity).not()) {
                                    showLinkDialogAfterAuthorization(axsLinkAccountContributor)
                                }
                            }
                        }
                    }
                }
                if (tmLinkAccountContributor.isLinked(this@VstMainActivity).not()) {
                    showLinkDialogAfterAuthorization(tmLinkAccountContributor) {
                        axsAction.value.invoke()
                    }
                } else {
                    axsAction.value.invoke()
                }
            }
        } else if (axsLinkAccountContributor.isAvailable()) {
            showLinkDialogAfterAuthorization(axsLinkAccountContributor)
        }
    }

    /**
     * Only LinkType.TM selects the TM contributor. A null type or AXS selects AXS, and teamId is
     * passed through to the deeplink dialog.
     */
    internal fun handleLinkingTicketingFlowFromDeeplink(
        type: LinkType?,
        teamId: String? = null
    ) {
        showLinkDialogForDeeplink(
            if (type == LinkType.TM) tmLinkAccountContributor else axsLinkAccountContributor,
            teamId
        )
    }

    internal fun linkAccount(type: LinkType) {
        // The when covers both LinkType subtypes with no else branch, so adding a new type
        // requires a branch here.
        val contributor = when (type) {
            is LinkType.TM -> tmLinkAccountContributor
            is LinkType.AXS -> axsLinkAccountContributor
        }
        lifecycle.coroutineScope.launch {
            // LinkAccountAction is built and invoked at once through its invoke operator. It runs
            // in the lifecycle-bound coroutine, so the work is cancelled if the activity is
            // destroyed.
            LinkAccountAction(contributor, this@VstMainActivity)()
        }
    }

    internal fun showLinkDialogAfterAuthorization(
        contributor: ILinkingAccountContributor?,
        onDismiss: () -> Unit = {}
    ) {
        // A null contributor does nothing. Otherwise the dialog helper runs in lifecycleScope and
        // receives onDismiss, which is how the TM-then-AXS chain continues.
        contributor?.run {
            lifecycleScope.launch {
                linkDialogAfterAuthorization(contributor, this@VstMainActivity, onDismiss)
            }
        }
    }

    private fun showLinkDialogForDeeplink(contributor: ILinkingAccountContributor?, teamId: String?) {
        contributor?.run {
            lifecycleScope.launch {
                linkDialogForDeeplink(contributor, this@VstMainActivity, teamId)
            }
        }
    }

    fun changeBackgroundColor(color: Color) {
        binding.root.setBackgroundColor(color.toArgb())
    }

    /**
     * A null message falls back to a generic text. The error is sent to the view model as a base
     * event.
     */
    fun error(message: String? = null) {
        viewModel.handleBaseEvent(VstBaseEvent.Error(message ?: "Something went wrong. Try again later."))
    }

    /**
     * Runs caller-supplied suspending work in lifecycleScope with this activity as receiver, so
     * the work is cancelled when the activity is destroyed.
     */
    fun delegateWork(action: suspend VstMainActivity.() -> Unit) {
        lifecycleScope.launch {
            action(this@VstMainActivity)
        }
    }

    /**
     * While isFirstRun is set, any existing sign-in is cleared. A failing sign-out is swallowed by
     * runCatching, and the flag is cleared either way, so this runs once.
     */
    private fun handleFirstAppRun() {
        lifecycleScope.launch {
            if (preferenceManager.isFirstRun) {
                runCatching {
                    igniteManager.signOut(this@VstMainActivity)
                }
                preferenceManager.isFirstRun = false
            }
        }
    }

    private fun initializeAds() {
        // The initialization callback receives the ads adapter status, which is only logged.
        MobileAds.initialize(this) {
            Logger.d("#Ads", it.toString())
        }
    }

    private fun setupObservers() {
        // Each collector below uses flowWithLifecycle with its default STARTED state. Collection
        // stops in onStop and restarts in onStart, so effects are handled only while the activity
        // is at least started.
        viewModel.baseEffectFlow
            .onEach { effect ->
                when (effect) {
                    is VstBaseEffect.GoBack -> onBackPressedDispatcher.onBackPressed()

                    is VstBaseEffect.HandleMenuItemAction -> handleRootDeepLink(effect.item, VstAppManager.currentAppValue)

                    is VstBaseEffect.ShowError -> {
                        Logger.e("#Error base handler: ${effect.message}")
                        showError(effect.message)
                    }
                    else -> {}
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Every emission opens notification settings, and the emitted config itself is not read
        // here.
        viewModel.preferencesCenterConfig
            .onEach { openNotificationSettings(this) }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)


        // On each profile update, EmkitMaster receives the current Airship channel and session
        // ids. Then a user id is chosen and passed to the external integration and the Airship
        // contact.
        userManager.profileUpdateFlow
            .onEach { profile ->
                EmkitMaster.getInstance(this)?.apply {
                    setRadarAirship(
                        UAirship.shared().channel?.id ?: "",
                        UAirship.shared().analytics?.sessionId
                    )

                }


                // With martech_identityguid true and a non-blank userGuid, that guid becomes the
                // id. If the flag is false, or the guid is null or blank, the Emkit SDK user id is
                // used instead.
                val useGuid = resources.getBoolean(R.bool.martech_identityguid)
                timber.log.Timber.tag("#MainActivity").d("useGuid: $useGuid")
                timber.log.Timber.tag("#MainActivity").d("profile: $profile")
                val userId = (if (useGuid) profile?.userGuid else null)
                    .takeIf { !it.isNullOrBlank() } ?: emkitMaster.getSDKUserId()
                timber.log.Timber.tag("#MainActivity").d("userId: $userId")
                VstConfigurator.externalIntegration?.onUserDataUpdate(profile, userId, tmPrefs.tmUserId)

                // Airship identify runs only with a non-blank id, so a missing id leaves the
                // contact unchanged.
                if (!userId.isNullOrBlank()) {
                    UAirship.shared().contact.identify(userId)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        liveGameManager.liveGameStatusFlow.onEach { }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // A theme change recolors the system bars and the root background: white in light mode,
        // black in dark mode.
        viewModel.effectFlow
            .onEach { effect ->
                when(effect) {
                    is VstMainActivityEffect.ThemeModeChange -> {
                        updateSystemBarsColor(effect.isLight)
                        binding.root.setBackgroundColor(
                            if (effect.isLight)
                                VstColors.app_White.toArgb()
                            else
                                VstColors.app_Black.toArgb()
                        )
                    }
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Before the host is ready, app updates are ignored. Once it is ready and the current
        // screen is not home, the back stack is popped to home without animation, and then
        // game-day status is checked for the new app's team.
        VstAppManager.appUpdateSharedFlow.onEach {
            if (!VstDataCache.isHostReady) return@onEach
            if (getRootNavController()?.currentDestination?.id != R.id.vstHomeFragment) {
                NavigatorUtils.disableFragmentAnimations.set(true)
                getRootNavController()?.popBackStack(R.id.vstHomeFragment, false)
            }
            lifecycleScope.launch {
                VstAppManager.currentAppValue
                    ?.tryTakeAsSport()?.teamId?.let {
                        liveGameManager.checkGameDay(it, true)
                    }
            }
        }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
    }

    private fun configureDrawer() {
        // A transparent drawable is set as the scrim inset foreground of the drawer's view.
        binding.drawerMoreView.setScrimInsetForeground(
            ResourcesCompat.getDrawable(resources, R.drawable.vst_rect_transparent, null)
        )
        // The drawer starts locked closed, so it cannot be swiped open; openDrawer opens it in
        // code. The listener unlocks it only while it is open, so it can be swiped shut, and locks
        // it again on close.
        binding.menuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.menuDrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.MoreScreenViewed)
                binding.menuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                backPressedCallback.isEnabled = true
            }

            override fun onDrawerClosed(drawerView: View) {
                binding.menuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                backPressedCallback.isEnabled = false
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            // The queued menu action runs only once the drawer has stopped moving. A runnable is
            // queued only by a menu click, which also closes the drawer.
            override fun onDrawerStateChanged(newState: Int) {
                if (newState == DrawerLayout.STATE_IDLE) {
                    pendingRunnable?.run()
                }
            }
        })
        with(binding.drawerMoreView) {
            val displayMetrics = this@VstMainActivity.resources.displayMetrics
            val drawerParams = layoutParams as DrawerLayout.LayoutParams
            // The drawer takes 73 percent of the screen width. For example, on a 1080-pixel-wide
            // screen it is (1080 * 0.73).toInt() = 788 pixels wide.
            drawerParams.width = (displayMetrics.widthPixels * 0.73F).toInt()
            layoutParams = drawerParams
        }

        // The Compose menu reads moreMenuState from the view model and calls back into the back,
        // click and refresh handlers below.
        binding.moreCompose.setContent {
            MoreContent(
                viewModel.moreMenuState,
                ::configureDrawerBack,
                ::configureDrawerMenuClicked,
                ::moreMenuContentRefresh
            )
        }
        // The composition is disposed when the activity lifecycle is destroyed, not when the view
        // detaches.
        binding.moreCompose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycle))
    }

    internal fun configureDrawerBack() {
        viewModel.handleBaseEvent(VstBaseEvent.BackClicked)
    }

    internal fun configureDrawerMenuClicked(item: VzMenuItem) {
        // Run the menu action once the drawer has settled after closing
        pendingRunnable = Runnable {
            viewModel.handleEvent(VstMainActivityEvent.OnMenuClicked(item))
            logMParticleEvent(VstMParticleManager.AnalyticsEvent.MoreSelect(VstAppManager.currentAppValue, item))
            pendingRunnable = null
        }
        binding.menuDrawer.closeDrawers()
    }

    internal fun moreMenuContentRefresh() {
        viewModel.handleEvent(VstMainActivityEvent.MoreMenuRefresh(true))
    }

    private fun applyWindowInsets() {
        // Only the status-bar top inset is used, and it is stored in the menu state so the drawer
        // content sits below the status bar. The insets are returned unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            viewModel.moreMenuState.paddingTop = insets.top
            windowInsets
        }
    }

    private fun checkNotificationPostPermission() {
        val status = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // If the permission is already granted, notifications are enabled at once. On Android 13
        // and later the runtime request is launched; older versions have no runtime notification
        // permission, so they are treated as granted.
        when {
            status == PackageManager.PERMISSION_GRANTED -> onNotificationPostPermissionGranted()

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->  {
                requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }

            else -> onNotificationPostPermissionGranted()
        }
    }

    private fun onNotificationPostPermissionGranted() {
        // Enables user notifications, allows channel creation and unpauses in-app automation. The
        // preference center opens at most once, because showAirshipPreferenceAtStart is cleared
        // before the config is loaded.
        UAirship.shared().pushManager.isUserNotificationsEnabled = true
        UAirship.shared().channel.enableChannelCreation()
        InAppAutomation.shared().isPaused = false
        if (preferenceManager.showAirshipPreferenceAtStart) {
            preferenceManager.showAirshipPreferenceAtStart = false
            viewModel.loadPreferencesCenterConfig()
        }
    }

    fun checkForegroundLocationPermissions() {
        // The disclosure runs only while it is allowed and not marked permanently denied. It
        // starts only if neither fine nor coarse location is granted.
        if (preferenceManager.showPermissionDisclosureDialog && !preferenceManager.isLocationPermissionDialogPermanentDenied) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showForegroundLocationRationaleDialog()
                } else {
                    if (!preferenceManager.isLocationPermissionDialogPermanentDenied) {
                        showForegroundLocationRationaleDialog()
                    }
                }
            } else {
                // With either location permission already held, the chain skips straight to
                // background location.
                checkBackgroundPermissions()
            }
        }
    }

    private fun checkBackgroundPermissions() {
        // Below Android 10 (Q) there is no separate background location permission, so the chain
        // goes straight to notifications.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            checkNotificationPostPermission()
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checkNotificationPostPermission()
            } else {
                // When the system advises a rationale, the disclosure dialog explains first;
                // otherwise the system request is launched directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    showBackgroundLocationRationaleDialog()
                } else {
                    requestBackgroundLocationPermissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
            }
        }
    }

    private fun showBackgroundLocationRationaleDialog() {
        // Any previous dialog is dismissed before a new one is shown and stored, so at most one of
        // each kind is tracked.
        backgroundLocationPermissionRationaleDialog?.dismiss()
        backgroundLocationPermissionRationaleDialog =
            VstBackgroundPermissionDisclosureDialog.show(supportFragmentManager) {
                when (it) {
                    is LocationPermissionDialogResponse.Allow -> {
                        // Allow launches the system request. Any other answer skips background
                        // location and moves on to notifications.
                        lifecycleScope.launch {
                            requestBackgroundLocationPermissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        }
                    }

                    else -> checkNotificationPostPermission()
                }
            }
    }

    private fun showForegroundLocationRationaleDialog() {
        foregroundLocationPermissionRationaleDialog?.dismiss()
        foregroundLocationPermissionRationaleDialog =
            VstForegroundPermissionDisclosureDialog.show(supportFragmentManager) {
                // Only Allow and Deny are handled here; any other response ends the chain at this
                // step.
                when (it) {
                    is LocationPermissionDialogResponse.Allow -> {
                        lifecycleScope.launch {
                            requestForegroundLocationPermissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            )
                        }
                    }

                    is LocationPermissionDialogResponse.Deny -> {
                        // Deny turns the disclosure off by clearing
                        // showPermissionDisclosureDialog, which checkForegroundLocationPermissions
                        // tests first, and then moves on to notifications.
                        preferenceManager.showPermissionDisclosureDialog = false
                        checkNotificationPostPermission()
                    }
                }
            }
    }

    private fun logMParticleEvent(event: VstMParticleManager.AnalyticsEvent) {
        // Hands the event to VstMParticleManager.logEvent.
        event.run(VstMParticleManager::logEvent)
    }

    private fun setupAirship() {
        // On each channel update, EmkitMaster gets the new channel id with the session id. In-app
        // automation is unpaused when the Airship permission flow is enabled, and any exception is
        // swallowed by runCatching.
        UAirship.shared().channel.addChannelListener {
            runCatching {
                EmkitMaster.getInstance().setRadarAirship(
                    it,
                    UAirship.shared().analytics?.sessionId
                )
                if (isAirshipPermissionFlowEnabled()) {
                    InAppAutomation.shared().isPaused = false
                }
            }
        }
        // The callback runs once Airship is ready. It registers the delegates and a status
        // listener, then checks the current status, so a granted permission acts both when it
        // changes and at startup.
        UAirship.shared {
            it.permissionsManager.setPermissionDelegate(
                Permission.LOCATION,
                airshipLocationPermissionDelegate
            )
            it.permissionsManager.setPermissionDelegate(
                Permission.DISPLAY_NOTIFICATIONS,
                airshipNotificationPermissionDelegate
            )
            it.permissionsManager.addOnPermissionStatusChangedListener { permission, status ->
                Timber.tag("#PermissionUpdate").d("$permission -> ${status.value}")
                // Only a GRANTED status acts: location starts proximity services and notifications
                // run the granted handler. Other statuses are only logged.
                if (status == PermissionStatus.GRANTED) {
                    when (permission) {
                        Permission.LOCATION -> {
                            runLocationServices()
                        }

                        Permission.DISPLAY_NOTIFICATIONS -> {
                            onNotificationPostPermissionGranted()
                        }
                    }
                }
            }
            it.permissionsManager.checkPermissionStatus(Permission.LOCATION) { status ->
                Timber.tag("#PermissionCheck").d("LOCATION -> ${status?.value}")
                if (status == PermissionStatus.GRANTED) {
                    runLocationServices()
                }
            }
            it.permissionsManager.checkPermissionStatus(Permission.DISPLAY_NOTIFICATIONS) { status ->
                Timber.tag("#PermissionCheck").d("DISPLAY_NOTIFICATIONS -> ${status?.value}")
                if (status == PermissionStatus.GRANTED) {
                    onNotificationPostPermissionGranted()
                }
            }
        }
    }

    private fun runLocationServices() {
        // Both proximity starts share one runCatching, so an exception in the first skips the
        // second without crashing the activity.
        runCatching {
            ProximityController.getInstance(this)
                .initiateProximity()
            EmkitMaster.getInstance(this)
                .startProximity(this)
        }
    }
}
