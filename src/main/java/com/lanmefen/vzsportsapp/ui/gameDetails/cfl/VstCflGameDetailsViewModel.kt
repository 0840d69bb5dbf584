/*
 * Loads and shows one CFL game's details and keeps them current while the game is live. loadData
 * fires seven requests at once and writes the results into the shared view-state holder and the
 * toolbar config. Match stats, leaders and player stats are cached in fields, so the tab-switch
 * methods can swap lists without a new request. A call with refresh set to true starts a polling
 * loop that ticks refreshFlow every refreshInterval. Each tick reloads through loadData(false,
 * false), which does not restart the loop, and the loop stops once a load finds the game is no
 * longer live.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDriverEventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameTeamStatsDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.dto.cflGameStats.TeamStatsDto
import com.lanmefen.vzsportsapp.models.mapper.toCflGameSeasonStats
import com.lanmefen.vzsportsapp.models.mapper.toGameDateLocationData
import com.lanmefen.vzsportsapp.models.mapper.toGameLeaderDataModel
import com.lanmefen.vzsportsapp.models.mapper.toGamePlayerStatsStateGame
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playByPlay.VstPlayByPlayRow
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.GamePlayerStatsState
import com.lanmefen.vzsportsapp.ui.home.VstHomeRow
import com.lanmefen.vzsportsapp.ui.shared.ToolbarGameDetailsConfig
import com.lanmefen.vzsportsapp.useCases.game.GetCflGameBoxScoreUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetCflGameEventsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetCflGamePlayerStatsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetCflGameTeamStatsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetGameMatchStatsUseCase
import com.lanmefen.vzsportsapp.useCases.game.GetLiveScoreUseCase
import com.lanmefen.vzsportsapp.useCases.story.GetStoriesUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * Outputs go to state, toolbarConfig and gameData; effects are exposed read-only through
 * effectFlow.
 */
class VstCflGameDetailsViewModel(
    networkConnectivityService: NetworkConnectivityService,
    savedStateHandle: SavedStateHandle,
    private val getCflGameBoxScoreUseCase: GetCflGameBoxScoreUseCase,
    private val getGameMatchStatsUseCase: GetGameMatchStatsUseCase,
    private val getLiveScoreUseCase: GetLiveScoreUseCase,
    private val getStoriesUseCase: GetStoriesUseCase,
    private val getCflGameEventsUseCase: GetCflGameEventsUseCase,
    private val getCflGamePlayerStatsUseCase: GetCflGamePlayerStatsUseCase,
    private val getCflGameTeamStatsUseCase: GetCflGameTeamStatsUseCase
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Delay between two live polls.
     */
    private val refreshInterval = 2.toDuration(DurationUnit.SECONDS)

    /**
     * Both ids come from the navigation arguments; teamId goes to every request except match stats
     * and stories.
     */
    private val gameId = VstCflGameDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).gameId
    private val teamId = VstCflGameDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).teamId
    val isLiveGame: Boolean get() = isGameLive.get()
    /**
     * Starts true and is reset after each load; it is atomic because the polling loop reads it on
     * the default dispatcher while loadData writes it on IO.
     */
    private var isGameLive = AtomicBoolean(true)

    /**
     * Starts true; loadData emits its refresh flag first and false at the end, so only refreshing
     * loads show the loading state.
     */
    private val loadingFlow = MutableStateFlow(true)
    internal val _effectFlow = MutableSharedFlow<CflGameDetailsEffect>()
    val effectFlow: SharedFlow<CflGameDetailsEffect> = _effectFlow.asSharedFlow()

    val state = GameDetailsViewStateHolder(loadingFlow)
    val toolbarConfig = ToolbarGameDetailsConfig(VstAppManager.colorConfigValue.backgroundColor, VstAppManager.colorConfigValue.mainTextColor)

    /**
     * Kept across loads: a failed match-stats request leaves the last good response in place.
     */
    private var cachedMatchStats: GameStatsResponse? = null
    /**
     * Leader and stats lists per side, read by changeMatchLeadersTab and changePlayerStatsTab when
     * the user switches tabs.
     */
    private var cachedTeam1Leaders: List<GameLeaderDataModel> = emptyList()
    private var cachedTeam2Leaders: List<GameLeaderDataModel> = emptyList()
    private var cachedTeam1PlayerStatsState: GamePlayerStatsState.Player? = null
    private var cachedTeam2PlayerStatsState: GamePlayerStatsState.Player? = null
    private var cachedTeamStatsState: GamePlayerStatsState.Team? = null

    private var refreshJob: Job? = null
    /**
     * Holds a timestamp; a StateFlow only emits on a changed value, so each tick must push a
     * distinct one. With SharingStarted.Eagerly, the initial 0 also runs one quiet load at
     * construction.
     */
    private var refreshFlow = MutableStateFlow(0L)
    private val _gameDataFlow = MutableStateFlow<GameDataModel?>(null)
    val gameData: StateFlow<GameDataModel?> = _gameDataFlow.asStateFlow()

    init {
        // Every tick of the refresh flow reloads the game data
        refreshFlow.map {
            // Passing false for refresh keeps each tick from re-arming the polling job it came
            // from.
            loadData(false, false)
        }.shareIn(viewModelScope, SharingStarted.Eagerly)
    }

    /**
     * Each call runs in its own IO coroutine; every request result is unwrapped with getOrNull, so
     * one failure only empties its own section.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job = launchOnIODispatcher {
        loadingFlow.emit(refresh)

        val gameBoxScoreDef = async(Dispatchers.IO) { getCflGameBoxScoreUseCase(teamId, gameId) }
        val matchStatsDef = async(Dispatchers.IO) { getGameMatchStatsUseCase(gameId) }
        val liveGameDef = async(Dispatchers.IO) { getLiveScoreUseCase(teamId) }
        val driverEventsDef = async(Dispatchers.IO) { getCflGameEventsUseCase(teamId, gameId) }
        val matchPlayerStatsDef = async(Dispatchers.IO) { getCflGamePlayerStatsUseCase(teamId, gameId) }
        // Recap stories are the ones tagged with this gameId.
        val recapStoriesDef = async(Dispatchers.IO) { getStoriesUseCase(1, 100, tag = gameId) }
        val matchTeamStatsDef = async(Dispatchers.IO) { getCflGameTeamStatsUseCase(teamId, gameId) }

        // Only a successful response replaces the cache.
        matchStatsDef.await().getOrNull()?.let {
            cachedMatchStats = it
        }

        val liveGameRes = liveGameDef.await().getOrNull()
        val driverEventsRes = driverEventsDef.await().getOrNull()
        val recapStories = recapStoriesDef.await().getOrNull()
        val matchPlayerStats = matchPlayerStatsDef.await().getOrNull()?.playerStats
        val gameBoxScore = gameBoxScoreDef.await().getOrNull()
        val matchTeamStats = matchTeamStatsDef.await().getOrNull()

        // The game counts as live only if the live-score call succeeded and reports this very
        // gameId; a null response or another team's game clears the flag and ends polling.
        isGameLive.set(liveGameRes?.let { it.success == true && it.gameId == gameId } ?: false)

        val team1Logo = cachedMatchStats?.awayTeam?.logo
        val team2Logo = cachedMatchStats?.homeTeam?.logo
        // The live score wins only for this game and when not blank, otherwise the box score is
        // used. Example: live away score "" and box score team1Score "21" gives "21"; no data at
        // all gives "".
        val team1Score = (if (gameId == liveGameRes?.gameId) liveGameRes?.liveScore?.awayScore else null)?.takeIf { it.isNotBlank() } ?: gameBoxScore?.team1Score.orEmpty()
        val team2Score = (if (gameId == liveGameRes?.gameId) liveGameRes?.liveScore?.homeScore else null)?.takeIf { it.isNotBlank() } ?: gameBoxScore?.team2Score.orEmpty()
        // A status text is built only while the game is live; otherwise prepareToolbar falls back
        // to its default.
        val liveStatus = if (isGameLive.get() && liveGameRes != null) liveGameRes.generateStatus(SportType.CFL, true) else null
        // With no match stats ever loaded, the toolbar status is left blank.
        prepareToolbar(team1Logo, team1Score, team2Logo, team2Score, liveStatus, cachedMatchStats == null)

        prepareBoxScoreData(gameBoxScore)
        cacheMatchStatsData(cachedMatchStats)
        cachePlayerStatsData(cachedMatchStats, matchPlayerStats, matchTeamStats)
        prepareMatchSeasonStats(cachedMatchStats)
        prepareMatchUpGameInfo(cachedMatchStats)
        prepareDriverEvents(driverEventsRes)
        prepareRecap(recapStories?.stories.orEmpty())

        // Only refreshing loads (re)start polling; tick-driven loads pass false here.
        if (refresh) {
            setupRefreshJob()
        }


        _gameDataFlow.emit(
            GameDataModel(
                startDate = cachedMatchStats?.startDate,
                id = cachedMatchStats?.gameId ?: "",
                opponentTeamNameString = if (liveGameRes?.isHomeGame() == true) {
                    cachedMatchStats?.awayTeam?.teamName
                } else {
                    cachedMatchStats?.homeTeam?.teamName
                } ?: ""
            )
        )

        loadingFlow.emit(false)
    }

    /**
     * Cancelling first keeps at most one polling loop.
     */
    private fun setupRefreshJob() {
        refreshJob?.cancel()

        if (!isGameLive.get()) return

        refreshJob = launchOnDefaultDispatcher {
            // The flag is checked before each delay, so a game that ends mid-delay still produces
            // one last tick and reload before the loop exits.
            while (isGameLive.get()) {
                delay(refreshInterval)

                refreshFlow.emit(System.currentTimeMillis())
                Logger.d("#CFL game", "refresh")
            }
        }
    }

    private fun prepareToolbar(
        team1Logo: String?,
        team1Score: String?,
        team2Logo: String?,
        team2Score: String?,
        liveStatus: String? = null,
        noData: Boolean
    ) {
        toolbarConfig.team1Logo = team1Logo.orEmpty()
        toolbarConfig.team1Score = team1Score.orEmpty()
        toolbarConfig.team2Logo = team2Logo.orEmpty()
        toolbarConfig.team2Score = team2Score.orEmpty()
        // Example: a finished game has liveStatus null, so the status becomes "FINAL"; with no
        // match stats it is "" instead.
        toolbarConfig.statusText = if (noData) "" else liveStatus?.takeIf { it.isNotBlank() } ?: "FINAL"
    }

    private fun prepareBoxScoreData(data: BoxScoreDataModel?) {
        // A null box score keeps the previous one on screen.
        data?.let {
            state.boxScore = it
        }
    }

    private fun cacheMatchStatsData(data: GameStatsResponse?) {
        data?.let {
            // Away team is team1 at tab index 0 and home team is team2 at index 1, matching
            // changeMatchLeadersTab.
            val team1 = it.awayTeam?.teamName.orEmpty()
            val team2 = it.homeTeam?.teamName.orEmpty()
            val leaders1 = it.liveStats?.away?.leaders.orEmpty()
            val leaders2 = it.liveStats?.home?.leaders.orEmpty()

            cachedTeam1Leaders = leaders1.map { l ->
                l.toGameLeaderDataModel()
            }
            cachedTeam2Leaders = leaders2.map { l ->
                l.toGameLeaderDataModel()
            }

            state.matchUpTeamsSegmentedTabs = listOf(team1, team2)

            // A negative index is treated as no tab chosen yet. The app's own team is picked by
            // comparing lowercased abbreviations; if neither side matches, the index stays
            // negative.
            if (state.matchUpCurrentSegmentIndex < 0) {
                val matchTeams = listOfNotNull(
                    it.awayTeam?.teamAbbrev?.lowercase(),
                    it.homeTeam?.teamAbbrev?.lowercase()
                )
                val vzTeam = VstAppManager.currentAppValue?.tryTakeAsSport()?.teamAbbrev?.lowercase()
                matchTeams.indexOf(vzTeam).takeIf { i -> i >= 0 }?.also { i -> state.matchUpCurrentSegmentIndex = i }
            }

            // Reapplies the current tab so refreshed leaders appear; a still-negative index lands
            // on team2 leaders.
            changeMatchLeadersTab(state.matchUpCurrentSegmentIndex)
        }
    }

    private fun cachePlayerStatsData(
        matchStatsData: GameStatsResponse?,
        playerStats: TeamStatsDto<List<com.lanmefen.vzsportsapp.models.dto.game.GamePlayerStatsDto>>?,
        teamStats: List<GameTeamStatsDataModel>?
    ) {
        matchStatsData?.let {
            val team1 = it.awayTeam?.teamName.orEmpty()
            val team2 = it.homeTeam?.teamName.orEmpty()

            // Tab order away, "Team", home matches indexes 0, 1 and 2 in changePlayerStatsTab.
            state.playerStatsSegmentedTabs = listOf(team1, "Team", team2)

            cachedTeam1PlayerStatsState = playerStats?.away?.toGamePlayerStatsStateGame()
            cachedTeam2PlayerStatsState = playerStats?.home?.toGamePlayerStatsStateGame()
            cachedTeamStatsState = GamePlayerStatsState.Team(teamStats.orEmpty())

            if (state.playerStatsCurrentSegmentIndex < 0) {
                // With no choice yet, the middle "Team" tab is shown first.
                state.playerStatsCurrentSegmentIndex = 1
            }

            changePlayerStatsTab(state.playerStatsCurrentSegmentIndex)
        }
    }

    internal fun changeMatchLeadersTab(index: Int) {
        state.matchUpCurrentSegmentIndex = index
        // Any index other than 0, negative ones included, shows team2 leaders.
        state.matchUpLeaders = if (index == 0) cachedTeam1Leaders else cachedTeam2Leaders
    }

    internal fun changePlayerStatsTab(index: Int) {
        state.playerStatsCurrentSegmentIndex = index
        state.playerStatsState = when (index) {
            0 -> cachedTeam1PlayerStatsState
            1 -> cachedTeamStatsState
            2 -> cachedTeam2PlayerStatsState
            else -> null
        }
    }

    private fun prepareMatchSeasonStats(data: GameStatsResponse?) {
        data?.let {
            state.matchUpSeasonStatsData = it.toCflGameSeasonStats()
        }
    }

    private fun prepareMatchUpGameInfo(data: GameStatsResponse?) {
        // Unlike the other sections, a null response clears the game info here instead of keeping
        // the old value.
        state.matchUpGameInfo = data?.let { it.toGameDateLocationData() }
    }

    private fun prepareRecap(stories: List<StoryDataModel>) {
        // An empty story list empties the recap section.
        state.recapArticles = stories.map { VstHomeRow.StoryBig(it) }
    }

    private fun prepareDriverEvents(data: List<List<GameDriverEventDataModel>>?) {
        // A null event list keeps the previous play-by-play. Each inner list is one period: index
        // 0 to 3 are the quarters and any later index is labelled overtime.
        data?.let {
            buildList<VstPlayByPlayRow> {
                data.forEachIndexed { quarterIndex, quarterEvents ->
                    val quarter = when (quarterIndex) {
                        0 -> "1ST QUARTER"
                        1 -> "2ND QUARTER"
                        2 -> "3RD QUARTER"
                        3 -> "4TH QUARTER"
                        else -> "OVERTIME"
                    }

                    add(VstPlayByPlayRow.Header(quarter))
                    quarterEvents.forEachIndexed { eventIndex, event ->
                        add(VstPlayByPlayRow.Value(event, eventIndex % 2 == 0))
                    }
                }
            }.also {
                state.driversEvents = it
            }
        }
    }
}
