/*
 * Drives the NHL game details screen. Each load fetches the combined game data through the use
 * case, maps it into the toolbar, box score, recap, play-by-play, pre-game and media parts of the
 * Compose-backed state holder, and emits summary flows. Refreshing runs as a loop: loadData ends
 * in setupRefreshJob, which waits and then writes a timestamp into refreshFlow, and the collector
 * started in init calls loadData again; the loop stops once a load reports a final game. Derived
 * lists such as events per period, per-team box-score tables, leaders and shots are kept in
 * fields, so period, segment and filter changes re-slice them without a new fetch.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.StatLeaderDto
import com.lanmefen.vzsportsapp.models.mapper.toGameLeaderDataModel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.calculateTimeTo
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.toColor
import com.lanmefen.vzsportsapp.extensions.toKTXInstant
import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import com.lanmefen.vzsportsapp.models.NhlGameDetailsAllData
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.NhlGameEventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.toNhlPeriod
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameEvents.NhlGameShotDataModel
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScorePlayersDto
import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlGameInfoDto
import com.lanmefen.vzsportsapp.models.mapper.generateScoringSection
import com.lanmefen.vzsportsapp.models.mapper.toGameInfoData
import com.lanmefen.vzsportsapp.models.mapper.toGameStats
import com.lanmefen.vzsportsapp.models.mapper.toNhlBoxScoreTableList
import com.lanmefen.vzsportsapp.models.mapper.toNhlGameEventDataModel
import com.lanmefen.vzsportsapp.models.mapper.toNhlLiveScoreEventsRow
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreEntry
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsToolbarDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.GameFlowConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.GameFlowFilterConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.GameFlowTeam
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotType
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreTableData
import com.lanmefen.vzsportsapp.useCases.game.nhl.GetNhlGameDetailsAllData
import com.lanmefen.vzsportsapp.utils.GameUtils
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * Keeps at most the first three leaders. A null stat is passed on as an empty string, and
 * useHsImage is forwarded unchanged.
 */
private fun List<StatLeaderDto>.prepareNhlLeaders(useHsImage: Boolean = true): List<GameLeaderDataModel> = take(3).map {
    it.toGameLeaderDataModel(it.stat.orEmpty(), useHsImage)
}

/**
 * State is written from coroutines on the IO and default dispatchers. Index 0 always means the
 * visiting team (team1) and index 1 the home team (team2) across the segment methods.
 */
class NhlGameDetailsViewModel(
    networkConnectivityService: NetworkConnectivityService,
    savedStateHandle: SavedStateHandle,
    private val liveGameManager: LiveGameManager,
    val getNhlGameDetailsAllData: GetNhlGameDetailsAllData
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Delay between refreshes once the game is no longer in its not-started state.
     */
    private val liveGameRefreshInterval: Duration = 2.seconds
    /**
     * Longer delay used while the last load reported GameStatus.NotStarted.
     */
    private val preGameRefreshInterval: Duration = 6.seconds
    /**
     * Cleared when a load sees GameStatus.Final. setupRefreshJob reads it before launching and on
     * every pass of its loop, so refreshing ends after the current tick.
     */
    private val runRefresh = AtomicBoolean(true)
    /**
     * Set by every load and read only by the refresh loop to pick the delay.
     */
    private val isPreGame = AtomicBoolean(true)
    /**
     * Cancelled and replaced on every load, so at most one refresh loop is active at a time.
     */
    private var refreshJob: Job? = null

    /**
     * Stays null until liveGameStatusFlow emits; after that it is true only for
     * LiveGameStatus.Live.
     */
    var isLiveGame: Boolean? = null
        private set
    /**
     * Set from gameInfo on each load before prepareRecapData runs, because periodNames depends on
     * it.
     */
    internal var hasShootout = false
    /**
     * Both ids come from the navigation arguments stored in the SavedStateHandle.
     */
    private val gameId: String = NhlGameDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).gameId
    private val teamId: String = NhlGameDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).teamId

    /**
     * One inner list per period that has plays, indexed by play-by-play period index. It stays
     * null until a load whose game is past the not-started state.
     */
    private var gameEventsPerPeriod: List<List<NhlGameEventDataModel>>? = null
    /**
     * Visiting team's table rows; team2BoxScoreData holds the home team's.
     */
    private var team1BoxScoreData: List<NhlBoxScoreTableData>? = null
    private var team2BoxScoreData: List<NhlBoxScoreTableData>? = null
    /**
     * Leaders shown in the pre-game tab. They are filled only on loads where the game has not
     * started.
     */
    private var team1leaders: List<GameLeaderDataModel>? = null
    private var team2leaders: List<GameLeaderDataModel>? = null
    /**
     * Set on each load from gameInfo for the current sport app. It decides which leaders list
     * belongs to team1 and which to team2.
     */
    private var isHomeGame: Boolean = false
    /**
     * Assigned in prepareRecapData, which runs only for games past the not-started state. Reading
     * either map before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var homePlayersMap: LinkedHashMap<String, String>
    internal lateinit var visitPlayersMap: LinkedHashMap<String, String>
    /**
     * One label per period played so far, built in prepareRecapData.
     */
    internal var periodNames: List<String> = listOf()

    /**
     * Null until a load returns a non-null gameStatus, then true only for NotStarted.
     */
    private val _isPreGameFlow = MutableStateFlow<Boolean?>(null)
    val isPreGameFlow = _isPreGameFlow.asStateFlow()

    /**
     * No replay: effects emitted while nothing collects are not delivered later.
     */
    internal val _effectFlow = MutableSharedFlow<NhlGameDetailsEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    private val _gameDataFlow = MutableStateFlow<GameDataModel?>(null)
    val gameData = _gameDataFlow.asStateFlow()

    /**
     * Starts at 0. Because the init collector starts eagerly, that initial value triggers the
     * first load.
     */
    private val refreshFlow = MutableStateFlow(0L)
    private val _hasGameStartedFlow = MutableStateFlow(false)
    /**
     * True only while the last load reported Started or Halftime.
     */
    var hasGameStarted = _hasGameStartedFlow.asStateFlow()

    val state = NhlGameDetailsViewStateHolder()
    /**
     * Shots from the latest load. prepareShotChartData uses them by default, so changing a filter
     * does not refetch.
     */
    private var cachedShots: List<NhlGameShotDataModel> = emptyList()

    init {
        // Every refresh tick triggers a new data load
        refreshFlow.map { loadData(true, false) }.shareIn(viewModelScope, SharingStarted.Eagerly)
        // Requests a game-day check for the current sport app's team. The check is skipped when
        // the app, the sport or the team id is missing.
        VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId?.let {
            liveGameManager.checkGameDay(it, true)
        }

        // The map is used only for its side effect of updating isLiveGame. stateIn keeps
        // collecting for the lifetime of viewModelScope.
        viewModelScope.launch {
            liveGameManager.liveGameStatusFlow.map { status ->
                isLiveGame = status is LiveGameStatus.Live
            }
                .stateIn(viewModelScope)
        }
    }

    /**
     * Runs on the IO dispatcher and returns its Job at once. It fetches, writes every state
     * section in order, reschedules the refresh, and only then clears the loading flags.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job =
        launchOnIODispatcher {
            state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
            // The team abbreviation falls back to an empty string when there is no current sport
            // app.
            val data = getNhlGameDetailsAllData.invoke(
                tryGetCurrentSportApp()?.teamAbbrev.orEmpty(), teamId, gameId, tryGetCurrentSportApp()
            )
            // The broadcaster list is merged into the mapped game info.
            val gameInfo = data.gameInfo?.toGameInfoData()?.copy(broadcast = data.broadcasters)
            isPreGame.set(data.gameStatus == GameStatus.NotStarted)
            // Any status other than Final keeps the refresh loop running, including a null status.
            runRefresh.set(data.gameStatus != GameStatus.Final)
            // Halftime counts as started, the same grouping used by the recap and period choices
            // below.
            _hasGameStartedFlow.emit(
                data.gameStatus == GameStatus.Started || data.gameStatus == GameStatus.Halftime
            )
            // The visiting team is team1 and the home team is team2. Missing names or ids become
            // empty strings.
            _gameDataFlow.emit(
                GameDataModel(
                    id = data.gameInfo?.gameId ?: "", team1Name = data.gameInfo?.visitTeam?.name ?: "",
                    team2Name = data.gameInfo?.homeTeam?.name ?: "", startDate = data.gameInfo?.startDate,
                    homeTeamName = (if (isHomeGame) data.gameInfo?.visitTeam?.name else data.gameInfo?.homeTeam?.name) ?: ""
                )
            )

            // isHomeGame and hasShootout must be set before preparePreGameState and
            // prepareRecapData run, because both read them.
            isHomeGame = data.gameInfo?.isHomeGame(tryGetCurrentSportApp()) ?: false
            hasShootout = data.gameInfo?.hasShootout() ?: false

            state.toolbarData = prepareToolbarData(data)
            state.boxScoreTableState = prepareBoxScoreData(data.gameInfo)
            cachedShots = data.shots
            state.gameInfo = gameInfo
            // The index starts at -1, so only the first load picks a period and later refreshes
            // keep the user's choice. In a live game at period 2 the index becomes 1; a null or 0
            // period gives 0.
            if (state.playByPlayState.currentPeriodIndex < 0) {
                if (data.gameStatus != GameStatus.Started && data.gameStatus != GameStatus.Halftime) {
                    state.playByPlayState.currentPeriodIndex = 0
                } else {
                    state.playByPlayState.currentPeriodIndex =
                        (data.gameInfo?.period?.minus(1))?.coerceAtLeast(0) ?: 0
                }
            }
            // Listed visitor first, matching index 0 = team1 in the segment methods.
            state.teamNameSegments =
                listOf(
                    data.gameInfo?.visitTeam?.name.orEmpty(),
                    data.gameInfo?.homeTeam?.name.orEmpty()
                )

            // This branches on gameInfo.gameStatus. A null gameInfo therefore takes the in-game
            // branch.
            if (data.gameInfo?.gameStatus == GameStatus.NotStarted) {
                preparePreGameState(data)
            } else {
                // A period's duration is its longest play, raised to at least 5 minutes. Periods
                // with no plays are dropped, so this list can be shorter than the period list.
                val periodMaxDurations = data.gameEventsData?.periods?.map { period ->
                    period.plays?.maxOfOrNull { it.duration }
                        ?.coerceAtLeast(5.minutes)
                }?.filterNotNull()

                gameEventsPerPeriod =
                    data.gameEventsData?.periods?.mapIndexed { periodIndex, dto ->
                        // Offset of a period is the sum of the preceding periods' durations in whole seconds
                        val offset = when (periodIndex) {
                            0 -> Duration.ZERO
                            else -> {
                                // Example: durations of 20, 20 and 5 minutes give period index 2
                                // an offset of 1200 + 1200 = 2400 seconds, or 40 minutes.
                                periodMaxDurations
                                    ?.take(periodIndex)
                                    ?.sumOf { it.toInt(DurationUnit.SECONDS) }
                                    ?.seconds
                                    ?: Duration.ZERO
                            }
                        }

                        // Each play gets its period's duration (zero when none is listed), the
                        // cumulative offset and the period type. A period with null plays maps to
                        // null and is removed just below.
                        dto.plays?.map { play ->
                            play.toNhlGameEventDataModel(
                                periodDuration = periodMaxDurations?.getOrNull(
                                    periodIndex
                                ) ?: Duration.ZERO,
                                offset = offset, periodType = dto.type?.toNhlPeriod()
                            )
                        }
                    }?.filterNotNull()

                // Must run after gameEventsPerPeriod is rebuilt, because the live recap takes its
                // last three events from it.
                prepareRecapData(data)
                // One label per period list, with the shootout flag shaping the label names.
                state.playByPlayState.labels =
                    GameUtils.prepareNhlPlayByPlayLabels(
                        gameEventsPerPeriod?.size ?: 0, data.hasShootout
                    )
                // Re-applies the currently selected period, so its event list refreshes while the
                // selection stays the same.
                preparePlayByPlayEventsForQuarter(
                    state.playByPlayState.currentPeriodIndex, data.hasShootout
                )
                state.mediaStories = data.media ?: listOf()

                // Stored per team, then applied to whichever segment is currently selected.
                team1BoxScoreData =
                    data.boxScore?.visitTeam?.players?.toNhlBoxScoreTableList()
                team2BoxScoreData =
                    data.boxScore?.homeTeam?.players?.toNhlBoxScoreTableList()
                prepareBoxScoreForTeam(state.boxScoreState.segmentsSelectionIndex)
            }
            // Emitted only when the status is known, so isPreGameFlow can stay null.
            data.gameStatus?.let { _isPreGameFlow.emit(it == GameStatus.NotStarted) }

            // Restarts the refresh loop after every load, whether or not it was triggered by a
            // tick.
            setupRefreshJob()
            state.isLoading = false
            state.isPullToRefreshLoadingVisible = false
        }

    /**
     * Games that are Started or at Halftime get a live view: the last shots and live event rows.
     * Every other status gets the scoring summary built from all periods. Stats, article, shot
     * chart, player maps, period names and game-flow colors are refreshed in both cases.
     */
    private fun prepareRecapData(data: NhlGameDetailsAllData) {
        if (data.gameStatus != GameStatus.Started && data.gameStatus != GameStatus.Halftime) {
            state.recapState.playByPlayShots = listOf()
            state.recapState.liveEvents = listOf()
            state.recapState.recapScoringEvents =
                data.gameEventsData?.generateScoringSection(
                    hasShootout = data.hasShootout, quarterCount = data.gameEventsData.periods?.size ?: 0,
                    marginTop = 29.dp
                ).orEmpty()
        } else {
            // Takes the last three events across all periods, newest first. Example: events a to e
            // become [e, d, c].
            state.recapState.playByPlayShots = gameEventsPerPeriod?.flatten()?.takeLast(3)?.reversed().orEmpty()
            state.recapState.liveEvents =
                data.gameEventsData?.toNhlLiveScoreEventsRow(
                    quarterCount = data.gameInfo?.period ?: 0, hasShootout = data.hasShootout
                )
                    ?: emptyList()
        }
        state.recapState.gameStats = data.gameTeamStats?.toGameStats(
            data.gameInfo?.visitTeam?.logo.orEmpty(), data.gameInfo?.homeTeam?.logo.orEmpty())
        state.recapState.recapArticle = data.recapArticle
        // Uses cachedShots, which loadData already replaced for this load.
        prepareShotChartData()
        // Player maps are rebuilt on every recap pass.
        homePlayersMap = playerMap(data.boxScore?.homeTeam?.players)
        visitPlayersMap = playerMap(data.boxScore?.visitTeam?.players)
        data.gameInfo?.period?.let {
            // Example: period 5 without a shootout gives ordinals 1 to 3, then "OT1" and "OT2".
            // With a shootout the labels are ordinals 1 to 3, then "OT1" and "SO".
            periodNames = (1..it).map { i ->
                when {
                    i < 4 -> i.toOrdinal()
                    hasShootout -> if (i == 4) "OT1" else "SO"
                    else -> "OT${i - 3}"
                }
            }
        }

        // A team color that is missing or fails to parse falls back to Color.Transparent.
        state.recapState.gameFlowConfig =
            GameFlowConfig(
                homeTeam = GameFlowTeam(
                    name = data.gameInfo?.homeTeam?.name.orEmpty(), logo = data.gameInfo?.homeTeam?.logo.orEmpty(),
                    teamColor = data.gameInfo?.homeTeam?.color?.toColor(Color.Transparent) ?: Color.Transparent,
                ), visitTeam = GameFlowTeam(
                    name = data.gameInfo?.visitTeam?.name.orEmpty(),
                    logo = data.gameInfo?.visitTeam?.logo.orEmpty(),
                    teamColor = data.gameInfo?.visitTeam?.color?.toColor(Color.Transparent) ?: Color.Transparent,
                )
            )
    }

    /**
     * statLeaders go to the home side when isHomeGame is true and to the visiting side otherwise.
     * opposingTeamStatLeaders fill the other side.
     */
    private fun preparePreGameState(data: NhlGameDetailsAllData) {
        team1leaders = (if (!isHomeGame) data.leaders?.statLeaders
        else data.leaders?.opposingTeamStatLeaders)?.prepareNhlLeaders()
        team2leaders = (if (isHomeGame) data.leaders?.statLeaders
        else data.leaders?.opposingTeamStatLeaders)?.prepareNhlLeaders()
        state.preGameState.preGameArticle = data.preGameArticle
        // The season stats are ordered by the same home flag, recomputed from gameInfo.
        state.preGameState.teamStatsData =
            data.gameSeasonTeamStats?.toGameStats(
                data.gameInfo?.isHomeGame(tryGetCurrentSportApp()) ?: false,
                data.gameInfo?.visitTeam?.logo.orEmpty(),
                data.gameInfo?.homeTeam?.logo.orEmpty()
            )
        // Re-applies the selected segment, so its leaders list shows the new data.
        changePreGameLeadersSegment(state.preGameState.segmentsSelectionIndex)
    }

    /**
     * Merges the defense, forward and goalie lists, skipping null lists, and sorts them by last
     * name. The key is "first last" and the value is the league id, or "" when there is none. With
     * a duplicate full name, the later player's id replaces the earlier one but keeps the earlier
     * position. A null input gives an empty map.
     */
    private fun playerMap(data: NhlBoxScorePlayersDto?): LinkedHashMap<String, String> {
        return data?.let {
            listOfNotNull(
                it.defensePlayers, it.forwardPlayers, it.goaliePlayers
            ).flatten().sortedBy { player -> player.lastName }.associate { player ->
                "${player.firstName} ${player.lastName}" to (player.leaguePlayerId ?: "")
            }.let { LinkedHashMap(it) }
        } ?: LinkedHashMap()
    }

    /**
     * Stores the index, derives a heading and shows that period's events newest first. Example: 0
     * gives the uppercased ordinal of 1 plus " PERIOD"; 3 gives "OVERTIME"; 4 gives "SHOOTOUT"
     * with a shootout, otherwise the uppercased ordinal of 2 plus " OVERTIME". An index with no
     * events gives an empty list.
     */
    internal fun preparePlayByPlayEventsForQuarter(qIndex: Int, hasShootout: Boolean) {
        state.playByPlayState.currentPeriodIndex = qIndex
        val period = when {
            qIndex < 3 -> (qIndex + 1).toOrdinal().uppercase() + " PERIOD"
            hasShootout -> if (qIndex == 3) "OVERTIME" else "SHOOTOUT"
            hasShootout -> ""
            qIndex != 3 -> (qIndex - 2).toOrdinal().uppercase() + " OVERTIME"
            else -> "OVERTIME"
        }
        state.playByPlayState.currentPeriodName = period
        state.playByPlayState.events = gameEventsPerPeriod?.getOrNull(qIndex)?.reversed().orEmpty()
    }

    /**
     * Index 0 shows the visiting team's leaders; any other index shows the home team's.
     */
    internal fun changePreGameLeadersSegment(index: Int) {
        state.preGameState.segmentsSelectionIndex = index
        state.preGameState.leaders = if (index == 0) team1leaders.orEmpty() else team2leaders.orEmpty()
    }

    /**
     * Builds the status label: a countdown or a formatted start date before the game, clock and
     * period during play, "FINAL" at the end, and "" for other statuses. Scores stay blank until
     * the game starts.
     */
    private fun prepareToolbarData(filteredResponse: NhlGameDetailsAllData): NbaGameDetailsToolbarDataModel {
        val date1 = when (filteredResponse.gameInfo?.gameStatus) {
            GameStatus.NotStarted -> if (filteredResponse.isLive) "Puck Drops in ${Clock.System.now().calculateTimeTo(filteredResponse.gameInfo.startDate?.toKTXInstant())}"
            else filteredResponse.gameInfo.startDate?.displayDateWith(
                "EEEE, MMM d | hh:mma z", configTimezoneOrDefault
            ).orEmpty()
            // Periods up to 3 use their ordinal. With a shootout, period 4 is "OT1" and period 5
            // is "SO". Otherwise the label is "OT" plus the ordinal of period minus 3.
            GameStatus.Started -> {
                val time = filteredResponse.gameInfo.clock
                val qStr = if ((filteredResponse.gameInfo.period ?: 0) <= 3) filteredResponse.gameInfo.period?.toOrdinal()
                else if (filteredResponse.hasShootout && filteredResponse.gameInfo.period == 4) "OT1"
                else if (filteredResponse.hasShootout && filteredResponse.gameInfo.period == 5) "SO"
                else "OT${filteredResponse.gameInfo.period?.minus(3)?.toOrdinal()}"
                " $time | $qStr"
            }
            GameStatus.Final -> "FINAL"
            else -> ""
        }
        return NbaGameDetailsToolbarDataModel(
            team1Logo = filteredResponse.gameInfo?.visitTeam?.logo.orEmpty(),
            team2Logo = filteredResponse.gameInfo?.homeTeam?.logo.orEmpty(),
            team1Score = if (filteredResponse.gameInfo?.gameStatus == GameStatus.NotStarted) ""
            else filteredResponse.gameInfo?.visitScore?.toString() ?: "",
            team2Score = if (filteredResponse.gameInfo?.gameStatus == GameStatus.NotStarted) ""
            else filteredResponse.gameInfo?.homeScore?.toString() ?: "", statusLabel = date1
        )
    }

    /**
     * Returns null when there is no game info. Period scores are split by prefix: "q" for
     * regulation, "ot" for overtime and "s" for shootout, ignoring case, and each group is sorted
     * by its period string. Example: visit scores 1, 0, 2 and 1 in OT give columns 1, 2, 3, OT1
     * and T=4.
     */
    private fun prepareBoxScoreData(data: NhlGameInfoDto?): BoxScoreDataModel? {
        data ?: return null

        val sortedQScores = data.periodScores?.filter {
            it?.period?.startsWith("q", true) == true
        }?.sortedBy { it?.period }

        val sortedOTScores = data.periodScores?.filter {
            it?.period?.startsWith("ot", true) == true
        }?.sortedBy { it?.period }

        val sortedSOScores = data.periodScores?.filter {
            it?.period?.startsWith("s", true) == true
        }?.sortedBy { it?.period }

        val otTeams = sortedOTScores?.size ?: 0
        val qTeams = sortedQScores?.size ?: 0

        // Totals sum every period entry, including any that match none of the prefixes.
        val vTotal = (data.periodScores?.sumOf { it?.visitScore ?: 0 } ?: 0).toString()
        val hTotal = (data.periodScores?.sumOf { it?.homeScore ?: 0 } ?: 0).toString()

        val vName = data.visitTeam.name.orEmpty()
        val hName = data.homeTeam?.name.orEmpty()
        val vLogoUrl = data.visitTeam.logo.orEmpty()
        val hLogoUrl = data.homeTeam?.logo.orEmpty()
        val totalQuarters = mutableListOf<BoxScoreEntry>()

        // Labels are 1-based positions in the sorted list, not the period strings. An index past
        // the end yields null and adds nothing.
        repeat(qTeams + 1) { index ->
            sortedQScores?.getOrNull(index)?.let { q ->
                totalQuarters.add(
                    BoxScoreEntry(
                        label = (index + 1).toString(),
                        team1Score = (q.visitScore ?: 0).toString(),
                        team2Score = (q.homeScore ?: 0).toString()
                    )
                )
            }
        }
        repeat(otTeams) { index ->
            sortedOTScores?.getOrNull(index)?.let { ot ->
                totalQuarters.add(
                    BoxScoreEntry(
                        label = "OT${index + 1}",
                        team1Score = "${ot.visitScore ?: 0}",
                        team2Score = "${ot.homeScore ?: 0}"
                    )
                )
            }
        }
        // All shootout entries are summed into a single SO column.
        if (!sortedSOScores.isNullOrEmpty()) {
            val visitScoreSO = "${sortedSOScores.sumOf { it?.visitScore ?: 0 }}"
            val homeScoreSO = "${sortedSOScores.sumOf { it?.homeScore ?: 0 }}"
            totalQuarters.add(
                BoxScoreEntry(
                    "SO",
                    visitScoreSO,
                    homeScoreSO
                )
            )
        }
        // The total column is added only when at least one period column exists.
        if (totalQuarters.isNotEmpty()) {
            totalQuarters.add(
                BoxScoreEntry(
                    "T",
                    vTotal,
                    hTotal
                )
            )
        }

        return BoxScoreDataModel(
            team1Name = vName,
            team1Logo = vLogoUrl,
            team1Score = vTotal,
            team2Name = hName,
            team2Logo = hLogoUrl,
            team2Score = hTotal,
            scores = totalQuarters.toList()
        )
    }

    /**
     * Index 0 selects the visiting team's table; any other index selects the home team's.
     */
    internal fun prepareBoxScoreForTeam(index: Int) {
        state.boxScoreState.segmentsSelectionIndex = index
        if (index == 0) state.boxScoreState.statsTableList = team1BoxScoreData.orEmpty()
        else state.boxScoreState.statsTableList = team2BoxScoreData.orEmpty()
    }

    /**
     * Each team and shot-type pair updates both its checkbox flag and the matching filterConfig
     * field. Any mode other than ShotType.Made counts as missed. An analytics event is logged only
     * when game data has been loaded. The shot list is filtered again afterwards.
     */
    internal fun shotChartOptionChanged(event: NhlGameDetailsEvent.ShotChartCheckBoxChanged) {
        if (event.isHomeTeam) {
            if (event.mode == ShotType.Made) {
                state.recapState.shotChartSelectorState.homeTeamMade = event.value
                state.recapState.shotChartSelectorState.filterConfig =
                    state.recapState.shotChartSelectorState.filterConfig.copy(
                        homeMade = event.value
                    )
                gameData.value?.let {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.NhlStatsRecapHomeMadeToggle(
                            VstAppManager.currentAppValue, it, event.value
                        )
                    )
                }
            } else {
                state.recapState.shotChartSelectorState.homeTeamMissed = event.value
                state.recapState.shotChartSelectorState.filterConfig =
                    state.recapState.shotChartSelectorState.filterConfig.copy(
                        homeMissed = event.value
                    )
                gameData.value?.let {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.NhlStatsRecapHomeMissedToggle(
                            VstAppManager.currentAppValue, it, event.value
                        )
                    )
                }
            }
        } else {
            if (event.mode == ShotType.Made) {
                state.recapState.shotChartSelectorState.visitTeamMade = event.value
                state.recapState.shotChartSelectorState.filterConfig =
                    state.recapState.shotChartSelectorState.filterConfig.copy(
                        visitorMade = event.value
                    )
                gameData.value?.let {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.NhlStatsRecapAwayMadeToggle(
                            VstAppManager.currentAppValue, it, event.value
                        )
                    )
                }
            } else {
                state.recapState.shotChartSelectorState.visitTeamMissed = event.value
                state.recapState.shotChartSelectorState.filterConfig =
                    state.recapState.shotChartSelectorState.filterConfig.copy(
                        visitorMissed = event.value
                    )
                gameData.value?.let {
                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.NhlStatsRecapAwayMissedToggle(
                            VstAppManager.currentAppValue, it, event.value
                        )
                    )
                }
            }
        }
        prepareShotChartData()
    }

    /**
     * Keeps shots that pass every filter. A quarter of 0 or less matches all periods, and qNumber
     * is compared as a string. A blank player id matches all of that team's shots, and the player
     * filter applies only to that team's shots. Turning off a made or missed flag hides that
     * category for that team only. Example: with homeMade false and the other flags true, home
     * made shots are hidden and everything else is kept.
     */
    internal fun prepareShotChartData(
        shots: List<NhlGameShotDataModel> = cachedShots,
        config: GameFlowFilterConfig = state.recapState.shotChartSelectorState.filterConfig
    ) {
        state.recapState.shots = shots.asSequence().filter { item ->
                (config.quarter <= 0 || item.qNumber == config.quarter.toString()) &&
                        (config.homePlayerId.isBlank() || !item.isHomeTeamEvent || item.playersId.contains(config.homePlayerId)) &&
                        (config.visitPlayerId.isBlank() || item.isHomeTeamEvent || item.playersId.contains(config.visitPlayerId)) &&
                        (config.homeMade || !item.isHomeTeamEvent || !item.isMade) &&
                        (config.visitorMade || item.isHomeTeamEvent || !item.isMade) &&
                        (config.homeMissed || !item.isHomeTeamEvent || item.isMade) &&
                        (config.visitorMissed || item.isHomeTeamEvent || item.isMade)
            }.toList()
    }

    /**
     * Returns at once. The event is handled in a default-dispatcher coroutine, so its state
     * changes land after this call returns.
     */
    fun handleEvent(event: NhlGameDetailsEvent) {
        launchOnDefaultDispatcher { runHandleEvent(event) }
    }

    /**
     * Cancels the previous loop first, so a final game leaves no loop running. Each tick starts a
     * load that calls this method again and replaces the loop. As a result, the next tick comes
     * one interval after the latest load, for example 2 seconds during play.
     */
    private fun setupRefreshJob() {
        refreshJob?.cancel()
        if (!runRefresh.get()) {
            return
        }
        refreshJob = launchOnDefaultDispatcher {
            while (runRefresh.get()) {
                delay(if (isPreGame.get()) preGameRefreshInterval else liveGameRefreshInterval)
                // A fresh timestamp makes each tick differ from the last value, so the StateFlow
                // passes it on.
                refreshFlow.emit(System.currentTimeMillis())
                Logger.d("#Nhl game", "refresh")
            }
        }
    }
}
