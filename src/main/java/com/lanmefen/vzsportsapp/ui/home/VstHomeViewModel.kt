/*
 * Drives the home screen by holding its mutable view state, turning UI events into analytics calls
 * and one-off navigation effects, and handing data loading to a content provider picked for the
 * current app configuration. Each non-null value from the current-app flow copies the colour
 * config into state and builds a new sport or venue provider on a fresh IO scope. The provider
 * pushes loading flags, rows and quick bug data back through the connector object. Screen-specific
 * navigation leaves through effectFlow, while browser and menu actions go through the base
 * effects. The provider scope is cancelled on every app switch and when the view model is cleared.
 */
package com.lanmefen.vzsportsapp.ui.home

import androidx.lifecycle.viewModelScope
import com.lanmefen.vzsportsapp.extensions.getTmUrl
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.extensions.swapList
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameManager
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.network.menu.VstVzMenuProvider
import com.lanmefen.vzsportsapp.ui.home.stateProvider.HomeContentProviderFactory
import com.lanmefen.vzsportsapp.ui.home.stateProvider.IHomeProviderConnector
import com.lanmefen.vzsportsapp.ui.home.stateProvider.SportHomeContentProvider
import com.lanmefen.vzsportsapp.ui.home.stateProvider.VenueHomeContentProvider
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugButton
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugItem
import com.lanmefen.vzsportsapp.ui.widgets.quickBug.QuickBugMode
import com.lanmefen.vzsportsapp.useCases.events.GetEventsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetGamesUseCase
import com.lanmefen.vzsportsapp.useCases.story.GetStoriesUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstHomeViewModel(
    private val getGamesUseCase: GetGamesUseCase,
    private val getStoriesUseCase: GetStoriesUseCase,
    private val getEventsUseCase: GetEventsUseCase,
    private val liveGameManager: LiveGameManager,
    networkConnectivityService: NetworkConnectivityService,
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Single state holder read by the UI. It is mutated in place by the connector callbacks and by
     * handleEvent rather than replaced.
     */
    val state: VstHomeViewStateHolder = VstHomeViewStateHolder()

    /**
     * Created with no replay and no extra buffer. An effect emitted while nothing collects is
     * dropped, and emit suspends the handling coroutine until every current collector has taken
     * the value.
     */
    private val _effectFlow = MutableSharedFlow<VstHomeEffect>()
    val effectFlow: SharedFlow<VstHomeEffect> = _effectFlow.asSharedFlow()

    /**
     * A var because each app switch cancels this scope and replaces it. The SupervisorJob keeps
     * one failing provider coroutine from cancelling its siblings in the same scope.
     */
    private var subAppCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Stays null until the first non-null app configuration arrives. Until then loadData falls
     * back to an empty job, and LoadMoreStories does nothing.
     */
    var provider: HomeContentProviderFactory? = null

    // Declared before init: the app flow collector may attach a provider immediately
    private val homeProviderConnector: IHomeProviderConnector by lazy {
        // One connector instance is shared by every provider built in this view model, so all of
        // them write into the same state object.
        object : IHomeProviderConnector {
            /**
             * Each parameter is optional: null leaves that part of the state unchanged. For
             * example, updateState(isLoading = false, rows = null) only clears the loading flag
             * and keeps the current rows.
             */
            override fun updateState(
                isLoading: Boolean?,
                showPullToRefreshLoading: Boolean?,
                rows: List<VstHomeRow>?,
                quickBugMainButton: QuickBugButton?,
                quickBugSubMenu: List<QuickBugItem>?
            ) {
                isLoading?.let {
                    state.isLoading = it
                }
                showPullToRefreshLoading?.let {
                    state.isPullToRefreshLoadingVisible = it
                }
                rows?.let {
                    state.rows.swapList(it)
                }
                quickBugMainButton?.let {
                    state.quickBugState.mainButton = it
                }
                quickBugSubMenu?.let {
                    state.quickBugState.items = it
                }
            }

            /**
             * Resets the screen to a loading state with no rows and an empty quick bug menu. The
             * quick bug main button and mode are left as they were.
             */
            override fun onProviderInit() {
                state.isLoading = true
                state.isPullToRefreshLoadingVisible = false
                state.rows.clear()
                state.quickBugState.items = emptyList()
            }

            /**
             * A getter rather than a stored value, so menuProvider is read again on every access.
             */
            override val menuItemProvider: VstVzMenuProvider get() = menuProvider
        }

    }

    init {
        provider?.loadData(false, false)
        // Collected in viewModelScope, so collection stops when the view model is cleared. Null
        // emissions are ignored and leave the previous provider and colours in place.
        VstAppManager.currentAppFlow.onEach { newValue ->
            newValue?.let {
                state.colorConfig = it.colorConfig
                // Replaces any earlier provider; attachProviderBasedOnAppType has already
                // cancelled the coroutines of the one it replaces.
                provider = attachProviderBasedOnAppType(it)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Delegates to the attached provider. With no provider, an empty coroutine is launched so that
     * callers still get a Job.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job {
        return provider?.loadData(refresh, showPullToRefreshLoading) ?: launchOnMainDispatcher {
        }
    }

    fun handleEvent(event: VstHomeEvent) {
        // Each event is handled in its own coroutine on the main dispatcher. Two events can
        // therefore interleave at suspension points, such as an effect emit or the quick bug
        // delay.
        launchOnMainDispatcher {
            when (event) {
                VstHomeEvent.RefreshData -> {
                    loadDataWithCheckNetworkConnection(true)
                }
                is VstHomeEvent.OnGameClicked -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.HomeCalendarSelect(
                            event.game,
                            VstAppManager.currentAppValue
                        )
                    )
                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.HomeGameClicked(event.game))
                    val currentApp = VstAppManager.currentAppValue
                    val sportApp = currentApp?.tryTakeAsSport()
                    when {
                        // Game details open for final or in-progress games in any sport, but for
                        // every NBA and NHL game. Other cases fall to the preview link. For
                        // example, an upcoming MLS game goes to its preview URL, an upcoming NHL
                        // game opens NHL details, and a finished game in a venue app does nothing
                        // because sportApp is null.
                        event.game.isFinal || event.game.isGameInProgress || sportApp?.sportType == SportType.NBA || sportApp?.sportType == SportType.NHL -> {
                            when (sportApp?.sportType) {
                                SportType.MLS -> _effectFlow.emit(VstHomeEffect.OpenMlsGameDetails(event.game.id))
                                SportType.CFL -> _effectFlow.emit(VstHomeEffect.OpenCflGameDetails(event.game.id))
                                SportType.NBA -> _effectFlow.emit(VstHomeEffect.OpenNbaGameDetails(event.game.id))
                                SportType.NHL -> _effectFlow.emit(VstHomeEffect.OpenNhlGameDetails(event.game.id))
                                else -> { }
                            }
                        }
                        else -> {
                            // A blank preview URL leaves the click without any action.
                            if (event.game.previewUrl.isNotBlank()) handleBaseEvent(VstBaseEvent.OpenBrowser(event.game.previewUrl))
                        }
                    }
                }
                is VstHomeEvent.OnShareStoryClicked -> {
                    // Sharing emits an effect only; nothing is logged for it.
                    _effectFlow.emit(VstHomeEffect.ShareStory(event.story))
                }
                is VstHomeEvent.OnStoryClicked -> {
                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.HomeContentClicked(event.story))
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.ArticleClicked(
                            event.story,
                            VstAppManager.currentAppValue
                        )
                    )
                    _effectFlow.emit(VstHomeEffect.OpenStoryDetails(event.story))
                }
                // Only the sport provider supports paging stories, so this event is ignored while
                // a venue provider is attached.
                VstHomeEvent.LoadMoreStories -> {
                    (provider as? SportHomeContentProvider)?.loadMoreStories()
                }
                VstHomeEvent.ProfileClicked -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.ProfileClicked(
                            VstAppManager.currentAppValue
                        )
                    )
                    _effectFlow.emit(VstHomeEffect.OpenProfile)
                }
                is VstHomeEvent.QuickBugStateChange -> {
                    // Analytics are sent only when the bug expands. The mode itself is stored for
                    // every change, including collapse.
                    if (event.mode == QuickBugMode.Expanded) {
                        logMParticleEvent(
                            VstMParticleManager.AnalyticsEvent.QuickBugOpened(
                                VstAppManager.currentAppValue
                            )
                        )
                        logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.QuickBugViewed)
                        logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.HomeQuickBug)
                    }
                    state.quickBugState.mode = event.mode
                }
                is VstHomeEvent.QbMenuItemClicked -> {
                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.QuickBugItemClicked(event.item))
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.QuickBugMenuItemSelect(
                            event.item,
                            VstAppManager.currentAppValue
                        )
                    )
                    // The collapse is written to state before the pause. The menu action therefore
                    // follows the mode change by at least 200 ms, and only this event's coroutine
                    // is suspended.
                    state.quickBugState.mode = QuickBugMode.Collapsed // Clicking on a Quick Bug Menu Item will close QB window
                    delay(200L)
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
                is VstHomeEvent.MenuClicked -> {
                    _effectFlow.emit(VstHomeEffect.OpenMenu)
                }
                is VstHomeEvent.OnBuyParkingClicked -> {
                    // The parking URL is passed on as it is, while the tickets URL below first
                    // goes through getTmUrl.
                    emitBaseEffect(VstBaseEffect.OpenBrowser(event.game.parkingUrl))
                }
                is VstHomeEvent.OnBuyTicketsClicked -> {
                    emitBaseEffect(VstBaseEffect.OpenBrowser(event.game.ticketsUrl.getTmUrl()))
                }
                is VstHomeEvent.OnLiveStatsClicked -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.HomeLiveStatsClicked(
                            VstAppManager.currentAppValue
                        )
                    )
                    // CFL apps get CFL game details. Every other case opens MLS game details,
                    // including other sports, venue apps and a missing app.
                    when (VstAppManager.currentAppValue?.tryTakeAsSport()?.sportType) {
                        SportType.CFL -> {
                            _effectFlow.emit(VstHomeEffect.OpenCflGameDetails(event.game.id))
                        }
                        else -> {
                            _effectFlow.emit(VstHomeEffect.OpenMlsGameDetails(event.game.id))
                        }
                    }
                }
                is VstHomeEvent.PromotionItemClicked -> {
                    // Uses the fixed carousel location "header", whereas CarouselMenuItemClicked
                    // passes the location carried by the event.
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.CarouselSelect(
                            VstAppManager.currentAppValue,
                            event.item,
                            "header",
                            "Home_Screen"
                        )
                    )

                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.HomePromotionClicked(event.item))
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
                is VstHomeEvent.OnUpcomingEventClicked -> {
                    logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.HomeEventClicked(event.event))
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.HomeUpcomingEvent(
                            VstAppManager.currentAppValue,
                            event.event,
                            event.index
                        )
                    )
                    _effectFlow.emit(VstHomeEffect.OpenEventDetails(event.event))
                }
                VstHomeEvent.OnViewAllEventsClicked -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.HomeViewAll(
                            VstAppManager.currentAppValue
                        )
                    )
                    _effectFlow.emit(VstHomeEffect.OpenEventsSchedule)
                }
                is VstHomeEvent.OnPreviewClicked -> {
                    // Preview and tune-in both open the game's preview URL without the blank check
                    // used for game clicks.
                    emitBaseEffect(VstBaseEffect.OpenBrowser(event.game.previewUrl))
                }
                is VstHomeEvent.OnTuneInClicked -> {
                    emitBaseEffect(VstBaseEffect.OpenBrowser(event.game.previewUrl))
                }
                // Only logged; no effect is emitted for switching apps.
                VstHomeEvent.OpenAppSwitch -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.ExperienceSwitchClicked
                    )
                }
                is VstHomeEvent.CarouselMenuItemClicked -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.CarouselSelect(
                            VstAppManager.currentAppValue,
                            event.item,
                            event.carouselLocation,
                            "Home_Screen"
                        )
                    )
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
                is VstHomeEvent.CtaMenuClicked -> {
                    // Logs with the configuration carried by the event rather than
                    // VstAppManager.currentAppValue.
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.HomeSelect(
                            event.appConfiguration,
                            event.item
                        )
                    )
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
                is VstHomeEvent.OnBannerClicked -> {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.BannerClicked(
                            "Home_Screen",
                            event.placement,
                            event.item,
                            VstAppManager.currentAppValue
                        )
                    )
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
            }
        }
    }

    /**
     * The provider scope is separate from viewModelScope, so it has to be cancelled here, or
     * provider coroutines would keep running after the screen is gone.
     */
    override fun onCleared() {
        subAppCoroutineScope.cancel()
        super.onCleared()
    }

    /**
     * The old scope is cancelled before the new provider exists, which stops the previous
     * provider's work. A fresh scope is needed because a cancelled scope cannot start new
     * coroutines.
     */
    private fun attachProviderBasedOnAppType(app: AppConfiguration): HomeContentProviderFactory {
        subAppCoroutineScope.cancel()
        subAppCoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The when has a branch for each of the two configuration types. Both providers get the
        // shared connector and an onError that forwards to the base error handler. Only the sport
        // provider receives the games, stories and live game dependencies, and only the venue
        // provider receives the events use case.
        return when (app) {
            is AppConfiguration.SportApp -> SportHomeContentProvider(
                coroutineScope = subAppCoroutineScope,
                connector = homeProviderConnector,
                app = app,
                onError = { connectionErrorOccurred -> error(connectionErrorOccurred) },
                getGamesUseCase = getGamesUseCase,
                getStoriesUseCase = getStoriesUseCase,
                liveGameManager = liveGameManager,
            )
            is AppConfiguration.VenueApp -> VenueHomeContentProvider(
                coroutineScope = subAppCoroutineScope,
                connector = homeProviderConnector,
                app = app,
                onError = { connectionErrorOccurred -> error(connectionErrorOccurred) },
                getEventsUseCase = getEventsUseCase
            )
        }
    }
}
