/*
 * Backs the schedule screen: it loads the current sport app's games and two sponsor menus in
 * parallel, then rebuilds the screen state each time the live game manager reports a status. Each
 * status update rebuilds the full schedule list rows, the calendar's month rows with the selected
 * day's games spliced in, and the one-time initial scroll positions, always in that order, because
 * the calendar rows are cut from the freshly built list rows. User actions arrive through
 * handleEvent, which logs analytics and turns clicks into browser, menu or game-detail effects.
 * All of this writes to one shared ScheduleViewStateHolder.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import androidx.lifecycle.viewModelScope
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.getTmUrl
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.extensions.monthsBetweenAbs
import com.lanmefen.vzsportsapp.extensions.resetToStartOfMonth
import com.lanmefen.vzsportsapp.extensions.toCalendar
import com.lanmefen.vzsportsapp.extensions.toMonthKey
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager.VstAnalyticsEvent
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.enums.ButtonType
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.vzsportsapp.ui.widgets.calendar.getDayKey
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType
import com.lanmefen.vzsportsapp.useCases.game.GetGamesUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

/**
 * View model for both schedule tabs; the list and the calendar share one set of rows built from
 * the same game list and live score.
 */
class ScheduleViewModel(
    private val getGamesUseCase: GetGamesUseCase,
    private val liveGameManager: LiveGameManager,
    networkConnectivityService: NetworkConnectivityService,
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * First item of the match sponsor menu; it is attached only to rows for home games (next,
     * future and live), and it stays null when that menu is empty.
     */
    private var gameHomeSponsorMenuItem: VzMenuItem? = null
    /**
     * Has two roles: once it is true, the calendar's initial scroll is done and month configs are
     * no longer rebuilt. It becomes true only when the Calendar tab is showing with rows, so
     * months are rebuilt on every status update until then.
     */
    private var calendarInitDone = false
    private var fullsScheduleInitScrollDone = false

    /**
     * Index of the current month's row in the calendar list, set when the months are built.
     */
    private var calendarInitScrollIndex = 0
    private var fullScheduleInitScrollIndex = 0

    private var liveGameStatusJob: Job? = null

    /**
     * Selected calendar day, defaulting to today in the device's default time zone; it is kept so
     * status updates can re-insert that day's games.
     */
    private var selectedDayKey: Long = Calendar.getInstance().getDayKey()

    /**
     * Has no replay or buffer, so emit waits for active collectors, and an effect emitted while
     * nothing collects is lost.
     */
    private val _effectFlow = MutableSharedFlow<ScheduleEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    val viewStateHolder = ScheduleViewStateHolder()

    /**
     * Logs the viewed event for whichever tab the state holder starts on, then starts the first
     * load.
     */
    init {
        logMParticleEvent(
            if (viewStateHolder.currentTab == ScheduleTab.Calendar) {
                VstMParticleManager.AnalyticsEvent.CalendarViewed(VstAppManager.currentAppValue)
            } else {
                VstMParticleManager.AnalyticsEvent.ScheduleViewed(VstAppManager.currentAppValue)
            }
        )
        loadData()
    }

    /**
     * The three fetches run concurrently. A failed game fetch becomes an empty list, so the screen
     * still renders sponsors and an empty schedule. The sponsors are awaited before subscribing so
     * that rows built from the first status already carry the home sponsor.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher {
        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading

        val games = async(Dispatchers.IO) {
            getGamesUseCase(tryGetCurrentSportApp()).getOrElse { emptyList() }
        }
        val sponsorBanner = async(Dispatchers.IO) {
            menuProvider.getScheduleSponsorMenu()
        }
        val gameHomeSponsor = async(Dispatchers.IO) {
            menuProvider.getMatchSponsorMenu()
        }

        gameHomeSponsorMenuItem = gameHomeSponsor.await().firstOrNull()
        viewStateHolder.sponsorBanner = sponsorBanner.await().firstOrNull()

        // A refresh must replace the earlier subscription; otherwise each reload would add another
        // collector writing the same view state.
        liveGameStatusJob?.cancel()
        // The map is used only for its side effects and is collected in viewModelScope, so it ends
        // with the view model. games.await() returns the same finished list on every emission.
        liveGameStatusJob = liveGameManager.liveGameStatusFlow
            .map { liveGameStatus ->
                when (liveGameStatus) {
                    is LiveGameStatus.LiveGameDataUpdate -> {
                        generateAndUpdateRows(
                            games = games.await(),
                            liveGameScore = liveGameStatus.score,
                        )
                    }
                    is LiveGameStatus.NoLiveGame -> {
                        generateAndUpdateRows(games = games.await(), liveGameScore = null)
                    }
                    else -> {}
                }
                // This runs for every status, including ones that are neither live data nor "no
                // live game"; those keep the existing list rows and only refresh the calendar and
                // scroll.
                prepareCalendarMonthConfigs(games = games.await())
                // socketUpdate = true re-inserts the selected day's rows into the rebuilt months
                // without logging a day-click event.
                updateCalendarListForDayKey(selectedDayKey, socketUpdate = true)
                tryToUpdateListScroll()
            }.launchIn(viewModelScope)
    }


    /**
     * Builds the list rows. Example: games A (final), B (next match), C. With no live score the
     * rows are NextGame B, FinalGame A and FutureGame C. With a live score for C, C is dropped, B
     * becomes a plain future row, a LiveGame row for C is appended, and the result is sorted by
     * day.
     */
    private fun generateAndUpdateRows(
        games: List<GameDataModel>,
        liveGameScore: GameScoreResponse?
    ) {
        val checkLiveGameScore = liveGameScore != null

        // The live score's game may not be in the fetched list; the live row is still added, with
        // game = null.
        val liveGame = games.firstOrNull { it.id == liveGameScore?.gameId }
        // While a game is live there is no next-game row, so no game gets the action buttons.
        val nextGame = if (checkLiveGameScore) null else games.firstOrNull { it.isNextMatch }

        val scheduleRows = games
            .filterNot { checkLiveGameScore && it.id == liveGame?.id }
            .map { game ->

                return@map when {
                    // The next-game check comes before isFinal, so the flagged next match always
                    // gets the button row even if it is also final.
                    game.id == nextGame?.id -> ScheduleRow.NextGame(
                        game = game,
                        sponsor = when {
                            game.isHomeGame -> gameHomeSponsorMenuItem
                            else -> null
                        },
                        buttons = game
                            .getScheduleNextGameRowButtons(tryGetCurrentSportApp()?.sportType)
                            .mapIndexed { index, vstScheduleButtonType ->
                                return@mapIndexed VstScheduleButton(
                                    type = when {
                                        // Buttons alternate in style: index 0 Solid, 1 Stroked, 2
                                        // Solid, and so on.
                                        index % 2 == 0 -> ButtonType.Solid
                                        else -> ButtonType.Stroked
                                    },
                                    scheduleButtonType = vstScheduleButtonType,
                                    action = when (vstScheduleButtonType) {
                                        // Each action takes a nullable game and does nothing on
                                        // null. It routes the click back through handleEvent, so
                                        // analytics and effects stay in one place. Button types
                                        // not listed below get no action.
                                        VstScheduleButtonType.BuyTickets -> { game: GameDataModel? ->
                                            game?.let {
                                                handleEvent(ScheduleEvent.OnBuyTicketsClicked(it))
                                            }
                                        }
                                        VstScheduleButtonType.TuneIn -> { game: GameDataModel? ->
                                            game?.let {
                                                handleEvent(ScheduleEvent.OnTuneInClicked(it))
                                            }
                                        }
                                        VstScheduleButtonType.Preview -> { game: GameDataModel? ->
                                            game?.let {
                                                handleEvent(ScheduleEvent.OnPreviewClicked(it))
                                            }
                                        }
                                        VstScheduleButtonType.BuyParking -> { game: GameDataModel? ->
                                            game?.let {
                                                handleEvent(ScheduleEvent.OnBuyParkingClicked(it))
                                            }
                                        }

                                        else -> null
                                    }
                                )
                            }
                    )
                    game.isFinal -> ScheduleRow.FinalGame(
                        game = game,
                    )
                    else -> ScheduleRow.FutureGame(
                        game = game,
                        sponsor = when {
                            game.isHomeGame -> gameHomeSponsorMenuItem
                            else -> null
                        }
                    )
                }
            }
            .toMutableList()
            .apply {
                // The live row is added after mapping. Its sponsor depends on whether the score
                // says the current team is at home, not on the fetched game.
                if (liveGameScore != null) {
                    val isHomeGame = liveGameScore.isHomeGame(tryGetCurrentSportApp()?.teamAbbrev)
                    add(
                        ScheduleRow.LiveGame(
                            liveGameScore.toLiveGameDataModel(
                                sponsor = when {
                                    isHomeGame -> gameHomeSponsorMenuItem
                                    else -> null
                                },
                                app = tryGetCurrentSportApp(),
                                game = liveGame
                            )
                        )
                    )
                }
            }
            .distinctBy { it.id }
            .sortedBy { it.dayKey }

        // Initial list scroll target: the live row if there is one, else the first row on the next
        // game's day, else the last row. indexOfFirst can give -1 if no row matches, so the index
        // is kept at 0 or above.
        fullScheduleInitScrollIndex = when {
            checkLiveGameScore -> scheduleRows.indexOfFirst { it is ScheduleRow.LiveGame }
            nextGame != null -> scheduleRows.indexOfFirst { it.dayKey == nextGame.dayKey }
            else -> scheduleRows.lastIndex
        }.coerceAtLeast(0)

        // These writes end the loading and pull-to-refresh states that loadData set. Calendar rows
        // built after this read these list rows.
        viewStateHolder.fullScheduleRows = scheduleRows
        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false
    }

    /**
     * Builds one Month row per month, starting at the month of calendarMin. It reads the first and
     * last games as the season's ends, so it depends on the list being in date order. With no
     * games, both ends fall back to now.
     */
    private fun prepareCalendarMonthConfigs(games: List<GameDataModel>) {
        if (calendarInitDone) return

        val months = mutableListOf<ScheduleRow.Month>()
        val timeZone = configTimezoneOrDefault

        val now = Calendar.getInstance(timeZone).resetToStartOfMonth()
        // The calendar spans from the earlier of now and the first game to the later of now and the last game
        val calendarMin =
            (games.firstOrNull()?.startDate ?: Date()).let { if (now.time.before(it)) now else it.toCalendar() }
        val calendarMax =
            (games.lastOrNull()?.startDate ?: Date()).let { if (now.time.after(it)) now else it.toCalendar() }
        // This becomes the scroll index because month rows start at calendarMin's month, one per
        // month. Example: season from October, now January, gives 3, which is the January row
        // after October, November and December.
        val monthsBetweenNowAndStartOfSeason =
            Calendar.getInstance(timeZone).monthsBetweenAbs(calendarMin).coerceAtLeast(0)

        // Groups games by the day they start, for the month configs' event map. Games with no
        // start date are dropped first, so they never show on the calendar.
        val gameRows = games.filter { it.startDate != null }.let { games ->
            val map = mutableMapOf<Long, MutableList<GameDataModel>>()
            games.forEach { game ->
                val key = game.startDate?.toCalendar()?.getDayKey() ?: 0L
                map.getOrPut(key) { mutableListOf() }.add(game)
            }
            map
        }

        // Clones are stepped forward instead of calendarMin and calendarMax, so the loop never
        // changes them.
        val startDate = (calendarMin.clone() as Calendar).resetToStartOfMonth()
        val endDate = (calendarMax.clone() as Calendar).resetToStartOfMonth(2)

        while (startDate.time.before(endDate.time)) {
            months.add(
                ScheduleRow.Month(
                    CalendarMonthConfig.create(startDate.clone() as Calendar, eventMap = gameRows, labelPattern =
                    if(tryGetCurrentSportApp()?.sportType == SportType.NHL) {
                        "MMMM yyyy"
                    } else {
                        "MMM yyyy"
                    }))
            )
            startDate.add(Calendar.MONTH, 1)
        }

        // Rebuilds the calendar rows with the selected day's games inserted, just as a day click
        // does.
        viewStateHolder.calendarRows = getCalendarGameRows(selectedDayKey, months)

        calendarInitScrollIndex = monthsBetweenNowAndStartOfSeason
    }

    /**
     * Runs both initial scrolls at most once each, and only for the tab on screen. It is called
     * after every status update and on every tab change, so each scroll happens on the first
     * occasion when its data and its tab are both ready.
     */
    private fun tryToUpdateListScroll() {
        launchOnMainDispatcher {
            if (!fullsScheduleInitScrollDone && viewStateHolder.currentTab == ScheduleTab.List) {
                // The done flag is set only after the scroll. If this coroutine is cancelled
                // during the wait, a later call tries again.
                delay(150)
                viewStateHolder.fullScheduleListState.scrollToItem(fullScheduleInitScrollIndex)
                fullsScheduleInitScrollDone = true
            }
            // The calendar needs rows before it can scroll; until this flag flips, month configs
            // keep being rebuilt on each update.
            if (!calendarInitDone && viewStateHolder.currentTab == ScheduleTab.Calendar && viewStateHolder.calendarRows.isNotEmpty()) {
                viewStateHolder.calendarListState.scrollToItem(calendarInitScrollIndex)
                calendarInitDone = true
            }
        }
    }

    /**
     * Keeps only the month rows, which drops the previously selected day's games, then inserts the
     * new day's games.
     */
    private fun updateCalendarListForDayKey(dayKey: Long, socketUpdate: Boolean = false) {
        val existingMonthRows = viewStateHolder.calendarRows.filterIsInstance<ScheduleRow.Month>()
        this.selectedDayKey = dayKey
        viewStateHolder.calendarRows = getCalendarGameRows(dayKey, existingMonthRows)
        // For a real click, the first game row of that day is logged. A day without games logs
        // nothing.
        if (!socketUpdate) {
            viewStateHolder.calendarRows.firstOrNull { it !is ScheduleRow.Month }?.let { row ->
                logMParticleEvent(VstMParticleManager.AnalyticsEvent.GameCalendarDayClicked(VstAppManager.currentAppValue, row.game))
            }
        }
    }

    /**
     * Finds the month row whose key matches the day's month key and inserts that day's list rows
     * right after it. Example: months [Oct, Nov, Dec] and a November day with games g1 and g2 give
     * [Oct, Nov, g1, g2, Dec]. If the month is missing or the day has no games, the month rows
     * come back unchanged.
     */
    private fun getCalendarGameRows(
        dayKey: Long,
        existingMonthRows: List<ScheduleRow>
    ): List<ScheduleRow> =
        viewStateHolder.fullScheduleRows
            .filter { it.dayKey == dayKey }
            .let { gamesScheduleRows ->
                val indexOfMonthRow =
                    existingMonthRows.indexOfFirst { it.dayKey == dayKey.toMonthKey().toLong() }

                existingMonthRows
                    .toMutableList()
                    .also { newList ->
                        if (indexOfMonthRow >= 0 && gamesScheduleRows.isNotEmpty()) {
                            newList.addAll(indexOfMonthRow + 1, gamesScheduleRows)
                        }
                    }
            }

    /**
     * Every event is handled in a coroutine on the main dispatcher, so effect emission may suspend
     * without blocking the caller.
     */
    fun handleEvent(event: ScheduleEvent) {
        launchOnMainDispatcher {
            when (event) {
                is ScheduleEvent.OnBuyParkingClicked -> {
                    logAnalytics(
                        VstAnalyticsEvent.ScheduleEventActionClicked(
                            game = event.game,
                            actionName = "Buy Parking"
                        )
                    )

                    if (event.isCalendarMode) {
                        logMParticleEvent(VstMParticleManager.AnalyticsEvent.GameScheduleBuyParking(VstAppManager.currentAppValue, event.game))
                    } else {
                        logMParticleEvent(VstMParticleManager.AnalyticsEvent.CalendarEventBuyParking(VstAppManager.currentAppValue, event.game))
                    }

                    // Opens the game's parking link through the shared base effect.
                    emitBaseEffect(VstBaseEffect.OpenBrowser(event.game.parkingUrl))
                }
                is ScheduleEvent.OnBuyTicketsClicked -> {
                    if (event.isCalendarMode) {
                        logMParticleEvent(VstMParticleManager.AnalyticsEvent.GameScheduleBuyTickets(VstAppManager.currentAppValue, event.game))
                    } else {
                        logMParticleEvent(VstMParticleManager.AnalyticsEvent.CalendarEventBuyTickets(VstAppManager.currentAppValue, event.game))
                    }

                    // The ticket link goes through getTmUrl before it is opened.
                    val url = event.game.ticketsUrl.getTmUrl()

                    emitBaseEffect(VstBaseEffect.OpenBrowser(url))
                }
                is ScheduleEvent.OnMatchStatsClicked -> {
                    logAnalytics(
                        VstAnalyticsEvent.ScheduleEventActionClicked(
                            game = event.game,
                            actionName = "Match Stats"
                        )
                    )

                    logMParticleEvent(VstMParticleManager.AnalyticsEvent.GameScheduleMatchStats(VstAppManager.currentAppValue, event.game))

                    // Navigates by game id only; the details screen loads the rest.
                    _effectFlow.emit(
                        ScheduleEffect.OpenGameDetails(
                            gameId = event.game.id
                        )
                    )
                }
                is ScheduleEvent.OnSponsorBannerClicked ->
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(item = event.item))
                is ScheduleEvent.OnTabChanged -> {
                    // Retrying the scroll here lets a tab's initial scroll run the first time that
                    // tab is shown.
                    viewStateHolder.currentTab = event.index.toScheduleTab()
                    tryToUpdateListScroll()
                    logAnalytics(when (viewStateHolder.currentTab) {
                        ScheduleTab.Calendar -> VstAnalyticsEvent.EventsCalendarViewSelected
                        ScheduleTab.List -> VstAnalyticsEvent.EventsListViewSelected
                    })

                    logMParticleEvent(if (viewStateHolder.currentTab == ScheduleTab.Calendar) VstMParticleManager.AnalyticsEvent.CalendarViewed(VstAppManager.currentAppValue)
                                      else VstMParticleManager.AnalyticsEvent.ScheduleViewed(VstAppManager.currentAppValue))
                    logMParticleEvent(VstMParticleManager.AnalyticsEvent.ScheduleTabSelect(VstAppManager.currentAppValue, viewStateHolder.currentTab.tabName))
                    logMParticleEvent(if (viewStateHolder.currentTab == ScheduleTab.List) VstMParticleManager.AnalyticsEvent.ScheduleSelect(VstAppManager.currentAppValue) else
                                        VstMParticleManager.AnalyticsEvent.CalendarSelect(VstAppManager.currentAppValue))
                }
                is ScheduleEvent.OnDayClicked -> {
                    // This path runs without socketUpdate, so a day click logs its analytics
                    // event.
                    updateCalendarListForDayKey(dayKey = event.dayKey)
                }
                is ScheduleEvent.OnPreviewClicked -> {
                    logAnalytics(
                        VstAnalyticsEvent.ScheduleEventActionClicked(
                            game = event.game,
                            actionName = "Preview"
                        )
                    )

                    // Preview opens the game's previewUrl in the browser.
                    emitBaseEffect(VstBaseEffect.OpenBrowser(url = event.game.previewUrl))
                }

                is ScheduleEvent.OnTuneInClicked -> {
                    logAnalytics(
                        VstAnalyticsEvent.ScheduleEventActionClicked(
                            game = event.game,
                            actionName = "Tune In"
                        )
                    )

                    emitBaseEffect(VstBaseEffect.OpenBrowser(url = event.game.previewUrl))
                }
            }
        }
    }
}
