/*
 * Loads one NBA game's details through the use case and turns them into the screen's state holder.
 * It keeps polling for updates until the game reports Final. Each refresh tick emits into
 * refreshFlow, which calls loadData. loadData fetches the data, then builds either the pre-game
 * match-up view or the in-game and post-game views (box score, play-by-play, overview), and
 * reschedules the next tick. Leaders, shots, player maps and the home flag are cached in fields,
 * so later segment, checkbox and picker changes can rebuild the state without another fetch. The
 * shot chart and pickers only have data after a game-details load has run.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.toColor
import com.lanmefen.vzsportsapp.models.NbaGameDetailsAllData
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventsDataModel
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.prepareGameFlowChartState
import com.lanmefen.vzsportsapp.models.dataModels.shots.ShotDataModel
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaGameInfoResponseDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.nbaShots.NbaShotDto
import com.lanmefen.vzsportsapp.models.enums.ButtonType
import com.lanmefen.vzsportsapp.models.mapper.toGameInfoData
import com.lanmefen.vzsportsapp.models.mapper.toNbaMatchupSeasonStatsData
import com.lanmefen.vzsportsapp.models.mapper.toVstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreEntry
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.GameFlowConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.GameFlowFilterConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.GameFlowTeam
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorType
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotType
import com.lanmefen.vzsportsapp.ui.widgets.nbaBasketballCourt.NbaShotsData
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType
import com.lanmefen.vzsportsapp.useCases.game.GetNbaGameDetailsAllData
import com.lanmefen.vzsportsapp.utils.GameUtils
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsframework.R
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class NbaGameDetailsViewModel(
    networkConnectivityService: NetworkConnectivityService,
    savedStateHandle: SavedStateHandle,
    private val getNbaGameDetailsAllData: GetNbaGameDetailsAllData
) : VstBaseViewModel(networkConnectivityService) {
    /**
     * Both ids come from the navigation arguments once, at construction, and are reused for every
     * refresh.
     */
    private val gameId = NbaGameDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).gameId
    private val teamId = NbaGameDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).teamId
    /**
     * Kept after the last load so that switching play-by-play periods reads from memory instead of
     * fetching again.
     */
    private var gameEvents: NbaGameEventsDataModel? = null
    /**
     * Reported period count from the last game-details load; it sets how many quarter and overtime
     * options the quarter picker offers.
     */
    private var quarterCount: Int? = null
    /**
     * Leaders shown for segment 0 (the visiting team) and segment 1 (the home team). They are
     * overwritten by whichever of the match-up or overview builders ran last.
     */
    private var team1leaders: List<GameLeaderDataModel>? = null
    private var team2leaders: List<GameLeaderDataModel>? = null
    /**
     * Whether the app's team is this game's home team; set only in prepareOverviewState. The shot
     * chart uses it to map its partition of shots back to the game's home and visiting sides.
     */
    private var isHomeGame = false
    private var homeTeamAbbrev: String? = null
    private var shotsByQuarter : Map<String, List<NbaShotDto>>? = null
    /**
     * Player name to id maps from the box score, in insertion order, which becomes the order of
     * the player picker's options; picker selections are turned back into ids through them.
     */
    private var homePlayersMap: LinkedHashMap<String, Int>? = null
    private var visitPlayersMap: LinkedHashMap<String, Int>? = null
    private val liveGameRefreshInterval = 2.toDuration(DurationUnit.SECONDS)
    private val preGameRefreshInterval = 6.toDuration(DurationUnit.SECONDS)
    private var refreshJob: Job? = null
    /**
     * Cleared once a load reports Final, which ends the polling loop. It is atomic because the
     * loop and the loads run on different dispatchers.
     */
    private val runRefresh = AtomicBoolean(true)
    /**
     * Chooses the slower 6 second interval before tip-off and the 2 second interval otherwise; a
     * null status counts as not pre-game.
     */
    private val isPreGame = AtomicBoolean(true)

    val state = NbaGameDetailsViewStateHolder()

    /**
     * A shared flow with no replay, so an effect emitted while nothing collects is dropped.
     */
    internal val _effectFlow = MutableSharedFlow<NbaGameDetailsEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    private val _isLiveGameFlow = MutableStateFlow(false)
    var isLiveGameFlow = _isLiveGameFlow.asStateFlow()
    /**
     * The value is a timestamp only so that each tick differs from the previous one; a state flow
     * skips an emission equal to its current value.
     */
    private var refreshFlow = MutableStateFlow(0L)
    private var overviewWheelPickerHideFlow = MutableStateFlow(0L)

    private val _gameDataFlow = MutableStateFlow<GameDataModel?>(null)
    val gameData = _gameDataFlow.asStateFlow()

    init {
        // Every refresh tick reloads the game data
        refreshFlow.map { loadData(true, false) }.shareIn(viewModelScope, SharingStarted.Eagerly)
        // Hides the wheel picker shortly after a value was picked
        overviewWheelPickerHideFlow.debounce(300).map {
            // Clearing the mode is what dismisses the picker; the initial 0L also passes through
            // here, so the mode is reset once at startup.
            state.overviewState.wheelPickerState.mode = null
            it
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)
    }

    /**
     * Called for each refresh tick and from pull-to-refresh. It fetches everything, updates the
     * refresh flags, publishes the summary flows, fills either the match-up or the game-details
     * state, and then restarts the polling job so the next tick is timed from this load.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher {
        state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        // The first argument is the app's team abbreviation, or an empty string when no current
        // sport app is available.
        val data = getNbaGameDetailsAllData (
            tryGetCurrentSportApp()?.teamAbbrev ?: "",
            teamId = teamId,
            gameId = gameId
        )

        // These flags must be set before setupRefreshJob runs below, because it reads them to
        // decide whether to poll and at which interval.
        isPreGame.set(data.info?.gameStatus == GameStatus.NotStarted)
        runRefresh.set(data.info?.gameStatus != GameStatus.Final)
        // Live means Started or Halftime only; a null status or any other status emits false.
        _isLiveGameFlow.emit(data.info?.gameStatus == GameStatus.Started || data.info?.gameStatus == GameStatus.Halftime)

        _gameDataFlow.emit(
            GameDataModel(
                id = data.info?.gameId ?: "",
                startDate = data.info?.startDate,
                opponentTeamNameString = if (isHomeGame(data)) data.info?.visitTeam?.name ?: "" else data.info?.homeTeam?.name ?: ""
            )
        )
        state.toolbarData = prepareToolbarData(data)

        // Only NotStarted goes to the match-up view; Started, Halftime, Final and a null status
        // all build the game-details state.
        if (data.info?.gameStatus == GameStatus.NotStarted) {
            prepareMatchUpData(data)
        } else {
            state.isPreGame = false
            prepareGameDetails(data)
        }
        // Scheduled on every load, including when the fetch result is final, so that the previous
        // loop is always cancelled.
        setupRefreshJob()
        state.isLoading = false
        state.isPullToRefreshLoadingVisible = false
    }

    private fun isHomeGame(data: NbaGameDetailsAllData): Boolean {
        // Compares the app's team abbreviation with the game's home abbreviation, ignoring case.
        // It is false when either side is missing.
        return tryGetCurrentSportApp()?.teamAbbrev?.equals(data.info?.homeTeam?.abbr, true) == true
    }

    private fun prepareGameDetails(data: NbaGameDetailsAllData) {
        gameEvents = data.events
        quarterCount = data.info?.period
        state.playByPlayState.labels =
            GameUtils.prepareNbaPlayByPlayLabels(gameEvents?.periods?.size ?: 0)
        // Reuses the currently selected period index, so a refresh keeps the user's period and
        // only replaces its events.
        preparePlayByPlayEventsForQuarter(state.playByPlayState.currentPeriodIndex)
        state.boxScoreState.homeData = data.boxScoreData?.home
        state.boxScoreState.visitorData = data.boxScoreData?.visit
        // These maps feed the player pickers and the shot chart player filter, so they are
        // refreshed on every load.
        homePlayersMap = data.boxScoreData?.home?.playerNameToIdMap
        visitPlayersMap = data.boxScoreData?.visit?.playerNameToIdMap
        state.boxScoreTableState = prepareBoxScoreData(data.info)
        state.mediaStories = data.stories ?: listOf()
        // Runs last; it also rebuilds the shot chart from the newly cached shots.
        prepareOverviewState(data)
    }

    /**
     * Builds the linescore: visitor as team1 and home as team2, one row per regulation quarter and
     * overtime, then a total row. For example, period 6 gives 4 quarter rows, OT1 and OT2, and T.
     * A period with no matching score entry is skipped rather than shown as zero.
     */
    private fun prepareBoxScoreData(data: NbaGameInfoResponseDto?): BoxScoreDataModel? {
        data ?: return null
        val quartersNum = (data.period ?: 0).coerceAtMost(4)
        val overtimeNum = ((data.period ?: 0) - 4).coerceAtLeast(0)
        // Period keys are matched by prefix, ignoring case, and sorted as strings.
        val quarters = data.periodScores?.filter { it.period?.startsWith("q", true) == true }
            ?.sortedBy { it.period }
        val overtimes = data.periodScores?.filter { it.period?.startsWith("ot", true) == true }
            ?.sortedBy { it.period }
        // Totals add every period score entry, whatever its prefix, with missing scores counted as
        // 0.
        val totalVisit = (data.periodScores?.sumOf { it.visitScore ?: 0 } ?: 0).toString()
        val totalHome = (data.periodScores?.sumOf { it.homeScore ?: 0 } ?: 0).toString()
        val visitName = data.visitTeam?.name ?: ""
        val homeName = data.homeTeam?.name ?: ""
        val visitLogo = data.visitTeam?.logo ?: ""
        val homeLogo = data.homeTeam?.logo ?: ""
        val boxScoreEntries = mutableListOf<BoxScoreEntry>()

        (0 until quartersNum).forEach { index ->
            quarters?.getOrNull(index)?.let {
                boxScoreEntries.add(BoxScoreEntry(
                    label = "${index + 1}",
                    team1Score = "${it.visitScore ?: 0}",
                    team2Score = "${it.homeScore ?: 0}")
                )
            }
        }

        (0 until overtimeNum).forEach { index ->
            overtimes?.getOrNull(index)?.let {
                boxScoreEntries.add(BoxScoreEntry(
                    label = "OT" + "${index + 1}",
                    team1Score = "${it.visitScore ?: 0}",
                    team2Score = "${it.homeScore ?: 0}")
                )
            }
        }
        // The total row is added only when at least one period row exists, so a game with no
        // period scores shows an empty linescore that still carries the team totals.
        if (boxScoreEntries.isNotEmpty()) {
            boxScoreEntries.add(BoxScoreEntry(
                label = "T",
                team1Score = totalVisit,
                team2Score = totalHome)
            )
        }
        return BoxScoreDataModel(
            team1Name = visitName,
            team1Logo = visitLogo,
            team1Score = totalVisit,
            team2Name = homeName,
            team2Logo = homeLogo,
            team2Score = totalHome,
            scores = boxScoreEntries.toList()
        )
    }

    private fun prepareToolbarData(data: NbaGameDetailsAllData): NbaGameDetailsToolbarDataModel {
        val status = data.info?.gameStatus
        // Status label: empty while live, the start time in the configured timezone before
        // tip-off, FINAL when finished, and empty for any other status.
        val timeInfo = when (status) {
            GameStatus.Started, GameStatus.Halftime -> {
                ""
            }
            GameStatus.NotStarted -> {
                data.info?.startDate?.displayDateWith("EEEE, MMM d | hh:mma z", configTimezoneOrDefault) ?: ""
            }
            GameStatus.Final -> {
                "FINAL"
            }
            else -> ""
        }
        val visitTeamLogo = data.info?.visitTeam?.logo ?: ""
        val homeTeamLogo = data.info?.homeTeam?.logo ?: ""
        // Scores stay blank before tip-off, even if the feed carries a value.
        val visitTeamScore = if (status == GameStatus.NotStarted) "" else (data.info?.visitScore?.toString() ?: "")
        val homeTeamScore = if (status == GameStatus.NotStarted) "" else (data.info?.homeScore?.toString() ?: "")
        return NbaGameDetailsToolbarDataModel(
            team1Logo = visitTeamLogo,
            team2Logo = homeTeamLogo,
            team1Score = visitTeamScore,
            team2Score = homeTeamScore,
            statusLabel = timeInfo
        )
    }

    /**
     * Fills the pre-game match-up view with action buttons, team segments, leaders, season stats
     * and game info, and then applies the current segment selection.
     */
    private fun prepareMatchUpData(data: NbaGameDetailsAllData) {
        val homeGame = isHomeGame(data)

        val buttons = mutableListOf<VstScheduleButton>().apply {
            // Home games get ticket and parking buttons; away games get a tune-in button. A button
            // is added only when its link is present and not blank.
            if (homeGame) {
                // Buy tickets button
                data.info?.ticketsUrl.takeIf { !it.isNullOrBlank() }?.let { url ->
                    add(VstScheduleButton(ButtonType.Solid, VstScheduleButtonType.BuyTickets) {
                        handleEvent(NbaGameDetailsEvent.BuyTicketsClick(url))
                    })
                }
                // Buy parking button
                tryGetCurrentSportApp()?.buyParkingUrl.takeIf { !it.isNullOrBlank() }?.let {
                    add(VstScheduleButton(ButtonType.Solid, VstScheduleButtonType.BuyParking) {
                        // The parking link is read again at click time rather than captured from
                        // the check above.
                        val url = tryGetCurrentSportApp()?.buyParkingUrl ?: ""
                        handleEvent(NbaGameDetailsEvent.BuyParkingClick(url))
                    })
                }
            } else {
                // Tune in button
                tryGetCurrentSportApp()?.tuneInUrl.takeIf { !it.isNullOrBlank() }?.let {
                    add(VstScheduleButton(ButtonType.Solid, VstScheduleButtonType.TuneIn) {
                        // The tune-in link is likewise read again when the button is clicked.
                        val url = tryGetCurrentSportApp()?.tuneInUrl ?: ""
                        handleEvent(NbaGameDetailsEvent.TuneInClick(url))
                    })
                }
            }
        }
            .mapIndexed { index, button ->
            val solid = if (index % 2 == 0) ButtonType.Solid else ButtonType.Stroked
            button.copy(type = solid)
        }

        // Index 0 is the visitor and index 1 is home, matching team1leaders and team2leaders.
        val segments = listOf(
            data.info?.visitTeam?.abbr?.uppercase() ?: "",
            data.info?.homeTeam?.abbr?.uppercase() ?: ""
        )

        // The leaders response is split into the app team's own leaders and the opposing team's.
        // Here they are mapped so that team1 is always the visitor: for a home game the opponent
        // is the visitor, and for an away game the app's team is.
        team1leaders = if (homeGame) {
            data.leaders?.opposingTeamStatLeaders?.prepareNbaLeaders()
        } else {
            data.leaders?.statLeaders?.prepareNbaLeaders()
        }
        team2leaders = if (homeGame) {
            data.leaders?.statLeaders?.prepareNbaLeaders()
        } else {
            data.leaders?.opposingTeamStatLeaders?.prepareNbaLeaders()
        }

        val visitLogo = data.info?.visitTeam?.logo ?: ""
        val homeLogo = data.info?.homeTeam?.logo ?: ""

        val seasonStatsData = data.leagueRanking?.toNbaMatchupSeasonStatsData(visitLogo, homeLogo)

        val gameInfoData = data.info?.toGameInfoData()

        state.matchUpState.actionButtons = buttons
        state.matchUpState.segments = segments
        state.matchUpState.seasonStats = seasonStatsData
        state.matchUpState.gameInfo = gameInfoData
        // Re-applied after the leaders are rebuilt so the selected segment shows fresh data.
        changeMatchUpSegment(state.matchUpState.segmentsSelectionIndex)
        state.isPreGame = true
    }

    internal fun changeMatchUpSegment(index: Int) {
        state.matchUpState.segmentsSelectionIndex = index
        // Index 0 selects the visitor's leaders; any other index selects the home team's. A
        // missing list becomes empty.
        state.matchUpState.leaders = (if (index == 0) team1leaders else team2leaders) ?: emptyList()
    }

    internal fun changeOverviewSegment(index: Int) {
        state.overviewState.segmentsSelectionIndex = index
        state.overviewState.leaders = (if (index == 0) team1leaders else team2leaders) ?: emptyList()
    }

    private fun prepareOverviewState(data: NbaGameDetailsAllData) {
        // Caches the home flag, abbreviation and shots before prepareShotChartData, which reads
        // all three through its default parameters.
        isHomeGame = isHomeGame(data)
        homeTeamAbbrev = tryGetCurrentSportApp()?.teamAbbrev
        shotsByQuarter = data.shots?.shots
        prepareShotChartData()
        val segments = listOf(
            data.info?.visitTeam?.abbr?.uppercase() ?: "",
            data.info?.homeTeam?.abbr?.uppercase() ?: ""
        )
        val gameInfoData = data.info?.toGameInfoData()

        state.overviewState.segments = segments
        state.overviewState.gameInfo = gameInfoData
        state.overviewState.recapStory = data.recapArticle
        state.overviewState.seasonStats =
            data.nbaGameStatsResponseDto?.toVstSeasonStatsData(
                R.string.vst_team_stats,
                data.info?.homeTeam?.logo ?: "",
                data.info?.visitTeam?.logo ?: ""
            )
        // Game leaders in the overview map directly by side: visitor as team1, home as team2. This
        // replaces any match-up leaders cached earlier.
        team1leaders = data.gameLeaders?.visitTeam?.statLeaders?.prepareNbaLeaders(false)
        team2leaders = data.gameLeaders?.homeTeam?.statLeaders?.prepareNbaLeaders(false)
        changeOverviewSegment(state.overviewState.segmentsSelectionIndex)

        state.overviewState.gameFlowConfig = GameFlowConfig(
            GameFlowTeam(
                name = data.info?.homeTeam?.name ?: "",
                logo = data.info?.homeTeam?.logo ?: "",
                teamColor = data.info?.homeTeam?.color?.toColor(Color.Transparent) ?: Color.Transparent
            ),
            GameFlowTeam(
                name = data.info?.visitTeam?.name ?: "",
                logo = data.info?.visitTeam?.logo ?: "",
                teamColor = data.info?.visitTeam?.color?.toColor(Color.Transparent) ?: Color.Transparent
            )
        )

        // Null when no events were loaded, which leaves the game flow chart state empty.
        val eventsData = data.events?.periods?.prepareGameFlowChartState(
            isHomeGame = isHomeGame,
            homeTeamName = data.info?.homeTeam?.name ?: "",
            homeTeamColor = data.info?.homeTeam?.color?.toColor() ?: Color.Transparent,
            visitTeamName = data.info?.visitTeam?.name ?: "",
            visitTeamColor = data.info?.visitTeam?.color?.toColor() ?: Color.Transparent)

        state.overviewState.gameFlowChartState = eventsData
    }

    /**
     * Rebuilds the court's shot lists from the cached shots and the current filter. A negative
     * quarter means all periods. Otherwise quarter 0 maps to key "1", and quarter 4 maps to key
     * "5", the first overtime. Shots are kept when their made or missed checkbox is on, and, if a
     * player id is set, only that player's shots.
     */
    private fun prepareShotChartData(shots: Map<String, List<NbaShotDto>>? = shotsByQuarter, config: GameFlowFilterConfig = state.overviewState.gameFlowSelectorState.filterConfig) {
        val filteredShots = if (config.quarter < 0) {
            shots?.values?.flatten()
        } else {
            shots?.get((config.quarter + 1).toString())
        }
        // The partition is by the app team's abbreviation, not the game's home team, so
        // "homeShots" holds the app team's shots. The two lines below swap them back to the game's
        // sides when the app's team is the visitor.
        val (homeShots, visitorsShots) = filteredShots.orEmpty().partition { it.t?.equals(homeTeamAbbrev, true) == true }
        val homeTeamShots = if (isHomeGame) homeShots else visitorsShots
        val homeTeamShotsFiltered = homeTeamShots.filter {
            // A shot counts as made only when md is 1; any other value, including null, counts as
            // missed. With both checkboxes off, no shots from that side remain.
            var isChecked = (config.homeMade && it.md == 1) || (config.homeMissed && it.md != 1)
            if (config.homePlayerId.isNotBlank()) {
                isChecked = isChecked && (it.pid.toString() == config.homePlayerId)
            }
            isChecked
        }
        val homeData = homeTeamShotsFiltered.map {
            // Missing coordinates are drawn at 0.
            ShotDataModel(made = it.md == 1, x = it.x ?: 0, y = it.y ?: 0)
        }
        val visitorsTeamShots = if (isHomeGame) visitorsShots else homeShots
        val visitorsTeamShotsFiltered = visitorsTeamShots.filter {
            var isChecked = (config.visitorMade && it.md == 1) || (config.visitorMissed && it.md != 1)
            if (config.visitPlayerId.isNotBlank()) {
                isChecked = isChecked && (it.pid.toString() == config.visitPlayerId)
            }
            isChecked
        }
        val visitorsData = visitorsTeamShotsFiltered.map {
            ShotDataModel(made = it.md == 1, x = it.x ?: 0, y = it.y ?: 0)
        }
        state.overviewState.shots = NbaShotsData(
            home = homeData,
            visit = visitorsData
        )
    }

    /**
     * Keeps each checkbox flag and the matching filterConfig field in step, then redraws. Any mode
     * other than Made is treated as Missed.
     */
    internal fun shotChartOptionChanged(event: NbaGameDetailsEvent.ShotChartCheckBoxChanged) {
        if (event.isHomeTeam) {
            if (event.mode == ShotType.Made) {
                state.overviewState.gameFlowSelectorState.homeTeamMade = event.value
                state.overviewState.gameFlowSelectorState.filterConfig = state.overviewState.gameFlowSelectorState.filterConfig.copy(homeMade = event.value)
            } else {
                state.overviewState.gameFlowSelectorState.homeTeamMissed = event.value
                state.overviewState.gameFlowSelectorState.filterConfig = state.overviewState.gameFlowSelectorState.filterConfig.copy(homeMissed = event.value)
            }
        } else {
            if (event.mode == ShotType.Made) {
                state.overviewState.gameFlowSelectorState.visitTeamMade = event.value
                state.overviewState.gameFlowSelectorState.filterConfig = state.overviewState.gameFlowSelectorState.filterConfig.copy(visitorMade = event.value)
            } else {
                state.overviewState.gameFlowSelectorState.visitTeamMissed = event.value
                state.overviewState.gameFlowSelectorState.filterConfig = state.overviewState.gameFlowSelectorState.filterConfig.copy(visitorMissed = event.value)
            }
        }
        prepareShotChartData()
    }

    /**
     * Applies a wheel picker choice and redraws. It suspends only to emit the hide signal, which
     * dismisses the picker after the debounce.
     */
    internal suspend fun selectPickerOption(index: Int, mode: Any?, value: String) {
        if (mode == ShotChartSelectorType.Quarter) {
            state.overviewState.gameFlowSelectorState.quarterName = value
            // Index 0 is "All", so it becomes quarter -1, meaning all periods. Index 1 (Q1)
            // becomes quarter 0.
            state.overviewState.gameFlowSelectorState.filterConfig = state.overviewState.gameFlowSelectorState.filterConfig.copy(quarter = index - 1)
        } else if (mode == ShotChartSelectorType.HomePlayer) {
            state.overviewState.gameFlowSelectorState.homePlayerName = value
            state.overviewState.gameFlowSelectorState.filterConfig = state.overviewState.gameFlowSelectorState.filterConfig.copy(
                homePlayerId = homePlayersMap?.get(value)?.toString() ?: ""
            )
        } else if (mode == ShotChartSelectorType.VisitPlayer) {
            state.overviewState.gameFlowSelectorState.visitPlayerName = value
            state.overviewState.gameFlowSelectorState.filterConfig = state.overviewState.gameFlowSelectorState.filterConfig.copy(
                visitPlayerId = visitPlayersMap?.get(value)?.toString() ?: ""
            )
        }
        prepareShotChartData()
        overviewWheelPickerHideFlow.emit(System.currentTimeMillis())
    }

    /**
     * Builds the picker's options for the chosen selector and preselects the current choice. It
     * falls back to index 0 ("All") when the stored name is not among the options. Setting the
     * mode last is what shows the picker.
     */
    internal fun configureWheelPicker(mode: ShotChartSelectorType) {
        when(mode) {
            ShotChartSelectorType.Quarter -> {
                state.overviewState.wheelPickerState.options = mutableListOf<String>().apply {
                    add("All")
                    (0 until (quarterCount ?: 0)).forEach {
                        add(
                            if (it < 4)
                                "Q${it + 1}"
                            else
                                "OT${it - 3}"
                        )
                    }
                }
                state.overviewState.wheelPickerState.selectedIndex = state.overviewState.wheelPickerState.options.indexOf(
                    state.overviewState.gameFlowSelectorState.quarterName).coerceAtLeast(0)
            }
            ShotChartSelectorType.HomePlayer -> {
                state.overviewState.wheelPickerState.options = mutableListOf<String>().apply {
                    add("All")
                    addAll(homePlayersMap?.keys?.toList() ?: listOf())
                }
                state.overviewState.wheelPickerState.selectedIndex = state.overviewState.wheelPickerState.options.indexOf(
                    state.overviewState.gameFlowSelectorState.homePlayerName).coerceAtLeast(0)
            }
            ShotChartSelectorType.VisitPlayer -> {
                state.overviewState.wheelPickerState.options = mutableListOf<String>().apply {
                    add("All")
                    addAll(visitPlayersMap?.keys?.toList() ?: listOf())
                }
                state.overviewState.wheelPickerState.selectedIndex = state.overviewState.wheelPickerState.options.indexOf(
                    state.overviewState.gameFlowSelectorState.visitPlayerName).coerceAtLeast(0)
            }
        }
        state.overviewState.wheelPickerState.mode = mode
    }

    /**
     * Shows one period's events in reverse of their stored order. An index outside the loaded
     * periods shows an empty list.
     */
    internal fun preparePlayByPlayEventsForQuarter(qIndex: Int) {
        state.playByPlayState.currentPeriodIndex = qIndex
        state.playByPlayState.events = gameEvents?.periods?.getOrNull(qIndex)?.reversed() ?: emptyList()
    }

    /**
     * Cancels any running loop first, so only one polling loop exists. Nothing is restarted once
     * the game is final.
     */
    private fun setupRefreshJob() {
        refreshJob?.cancel()
        if (!runRefresh.get()) return
        refreshJob = launchOnDefaultDispatcher {
            // Each emitted tick triggers loadData, which calls this method again. The cancel above
            // then replaces this loop, so the wait effectively restarts after every completed
            // load.
            while (runRefresh.get()) {
                delay(
                    if (isPreGame.get())
                        preGameRefreshInterval
                    else
                        liveGameRefreshInterval
                )
                refreshFlow.emit(System.currentTimeMillis())
                Logger.d("#Nba game", "refresh")
            }
        }
    }

    fun handleEvent(event: NbaGameDetailsEvent) {
        // Runs the handling on the default dispatcher and returns immediately; click lambdas built
        // for the match-up buttons call this.
        launchOnDefaultDispatcher { runHandleEvent(event) }
    }
}
