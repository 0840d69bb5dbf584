/*
 * Backs a soccer match details screen for one game id. It fetches match stats once, and a finished
 * game is rendered from that response with no further updates. Any other game starts a collector
 * on the live-game status flow and re-renders on each update for this game. Both paths feed
 * prepareToolbarData for the header and prepareLiveScoreData, which turns a stats response into
 * paired home/away rows and slider values on the shared state holder. init triggers the first load
 * after a short delay, and Refresh events reload through the base class's network-checked load,
 * which cancels the earlier collector before a new one starts.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.extensions.toColor
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsGoalScorer
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsPlayer
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSliderData
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSubstitution
import com.lanmefen.vzsportsapp.ui.shared.ToolbarGameDetailsConfig
import com.lanmefen.vzsportsapp.useCases.game.GetGameMatchStatsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class VstGameDetailsViewModel(
    private val liveGameManager: LiveGameManager,
    private val getGameStatsUseCase: GetGameMatchStatsUseCase,
    savedStateHandle: SavedStateHandle,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Game id read from the navigation arguments. It is sent to the stats use case, filters live
     * updates to this game only, and is the id emitted for live games.
     */
    private val gameId = VstGameDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).id

    /**
     * Set to true only by a live data update for this game and to false when the fetched stats
     * mark the game final. It can be read from outside but not set.
     */
    var isLiveGame = false
        private set

    /**
     * Job of the current live-status collector, kept so a refreshing load can cancel it before
     * starting another.
     */
    private var stateFlowJob: Job? = null

    /**
     * Header config that starts with the app's colours. prepareToolbarData later overwrites its
     * logos, scores and status text.
     */
    val toolbarConfig = ToolbarGameDetailsConfig(
        VstAppManager.colorConfigValue.backgroundColor,
        VstAppManager.colorConfigValue.mainTextColor,
    )

    /**
     * Screen state holder. Both load paths write it from background dispatchers.
     */
    val state = VstGameDetailsViewStateHolder()

    /**
     * Starts as null and gets a value only once a final result or a live update for this game has
     * been handled.
     */
    private val _gameDataFlow = MutableStateFlow<GameDataModel?>(null)
    val gameData: Flow<GameDataModel?> = _gameDataFlow.asStateFlow()

    init {
        launchOnMainDispatcher {

            // Short pause before the first load begins.
            delay(300)

            var teamId: String? = null
            // teamId is copied out of the apply block so the check below can see whether the
            // current app supplied one.
            VstAppManager.currentAppValue?.tryTakeAsSport()?.apply {
                this.teamId?.let { teamIdDefined ->
                    teamId = teamIdDefined
                    // Forces a refresh only when the live-game manager is tracking a different
                    // team, so the game-day check and collector restart are skipped when the team
                    // is unchanged.
                    loadData(liveGameManager.currentTeamId != teamIdDefined)
                }
            }


            // A blank but non-null team id has already started loadData above and still reaches
            // this branch. Loading flags are cleared before the error so the spinners are not left
            // showing.
            if (teamId.isNullOrBlank()) {
                state.isLoading = false
                state.isPullToRefreshLoadingVisible = false
                error("Something went wrong. Try again later.")
            }
        }
    }

    /**
     * Runs on the IO dispatcher and takes one of two paths. If the fetched stats are final, the
     * game is rendered once and the method returns. Otherwise, including when the fetch fails, a
     * collector on the live status flow is started.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job = launchOnIODispatcher {

        // A refresh re-runs the game-day check for the current team, falling back to an empty id.
        // It then stops any earlier collector so two collectors never write the same state.
        if (refresh) {
            liveGameManager.checkGameDay(
                VstAppManager.currentAppValue?.tryTakeAsSport()?.teamId.orEmpty(),
                true
            )

            stateFlowJob?.let { job -> if (job.isActive) job.cancel() }

            // The pull-to-refresh indicator is only switched on for refreshing loads.
            // prepareLiveScoreData and the init error path switch it off.
            state.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        }

        // A failed fetch yields null here, which skips the final-game branch and leads straight to
        // the live collector.
        val stats = getGameStatsUseCase(gameId).getOrNull()
        stats?.let { data ->
            if (data.final == true) {
                prepareToolbarData(
                    data.homeTeamIcon,
                    data.homeScore?.toString(),
                    data.visitTeamIcon,
                    data.awayScore?.toString(),
                    "FINAL"
                )
                prepareLiveScoreData(data)

                isLiveGame = false

                // When homeAwayGame is "home" (any case), the opponent is the away team. For
                // example, "Home" picks awayTeam.teamName, and any other value, including null,
                // picks homeTeam.
                val awayName =
                    data.homeAwayGame?.equals("home", ignoreCase = true) == true
                val opponentName =
                    (if (awayName) data.awayTeam else data.homeTeam)?.teamName.orEmpty()
                _gameDataFlow.emit(
                    GameDataModel(
                        id = data.gameId.orEmpty(),
                        opponentTeamNameString = opponentName,
                        startDate = data.startDate
                    )
                )
                // Returning here means no live collector is started for a finished game.
                return@launchOnIODispatcher
            }
        }

        // stateIn with SharingStarted.Eagerly starts collecting at once as a child of this
        // coroutine. The map lambda therefore runs for every emitted status, and cancelling
        // stateFlowJob stops it.
        stateFlowJob = launchOnIODispatcher {

            // While the manager reports Checking, only the loading flag is raised. The rest of the
            // state is left as it was.
            liveGameManager.liveGameStatusFlow.map { liveGameStatus ->
                if (liveGameStatus is LiveGameStatus.Checking) {
                    state.isLoading = true
                } else if (liveGameStatus is LiveGameStatus.LiveGameDataUpdate && liveGameStatus.score.gameId == gameId) {

                    // The header uses the live score and the remaining time. The time is
                    // upper-cased with Locale.ROOT so the text does not change with the device
                    // locale.
                    prepareToolbarData(
                        liveGameStatus.stats.homeTeam?.logo,
                        liveGameStatus.score.liveScore?.homeScore,
                        liveGameStatus.stats.awayTeam?.logo,
                        liveGameStatus.score.liveScore?.awayScore,
                        liveGameStatus.score.timeRemaining(
                            VstAppManager.currentAppValue?.tryTakeAsSport()?.sportType
                        )
                            .uppercase(Locale.ROOT)
                    )

                    isLiveGame = true

                    // The opponent name and start date come from the stats fetched before the
                    // collector started. If that fetch failed, the name is empty and the start
                    // date is null.
                    val awayName =
                        stats?.homeAwayGame?.equals("home", ignoreCase = true) == true
                    val opponentName =
                        (if (awayName) stats?.awayTeam else stats?.homeTeam)?.teamName.orEmpty()
                    _gameDataFlow.emit(
                        GameDataModel(
                            id = gameId,
                            opponentTeamNameString = opponentName,
                            startDate = stats?.startDate
                        )
                    )

                    // Lists and sliders are rebuilt from the live payload, not from the earlier
                    // fetch.
                    prepareLiveScoreData(liveGameStatus.stats)

                } else {
                    // For statuses other than Checking and this game's data updates (another live
                    // game of the team included), scores and status text are blanked but team
                    // icons from the stats fetch are kept. Passing null resets every list to empty
                    // and every slider to 0 while still marking the data ready.
                    prepareToolbarData(
                        stats?.homeTeamIcon,
                        "",
                        stats?.visitTeamIcon,
                        "",
                        ""
                    )
                    prepareLiveScoreData(null)
                    System.currentTimeMillis()
                }
            }.stateIn(this, SharingStarted.Eagerly, null)

        }
    }

    /**
     * The event is handled on the main dispatcher. Refresh always asks the base class's
     * network-checked load to refresh.
     */
    fun handleEvent(event: VstGameDetailsEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstGameDetailsEvent.Refresh -> {
                    loadDataWithCheckNetworkConnection(true)
                }
            }
        }
    }

    /**
     * Turns one stats response into the screen state. Each section (goals, lineups, substitutions,
     * bench) pairs home and away entries by index, using the longer list's size. A null response
     * gives empty lists, zero sliders and empty names, yet dataReady is still set.
     */
    private fun prepareLiveScoreData(statsData: GameStatsResponse?) {

        // The team's own starting and bench lists are passed first and the opponent's second. The
        // away call below swaps the order.
        val homeGoals = statsData?.liveStats?.home?.connectScorersWithGoals(
            statsData.homeTeam?.starting,
            statsData.homeTeam?.bench,
            statsData.awayTeam?.starting,
            statsData.awayTeam?.bench,
        ) ?: emptyList()
        val awayGoals = statsData?.liveStats?.away?.connectScorersWithGoals(
            statsData.awayTeam?.starting,
            statsData.awayTeam?.bench,
            statsData.homeTeam?.starting,
            statsData.homeTeam?.bench,
        ) ?: emptyList()

        // Example: two home goals and one away goal give two rows, (home1, away1) and (home2,
        // null), so the shorter side is padded with nulls.
        val count = maxOf(homeGoals.size, awayGoals.size)
        val homeGoalScorers = ArrayList<Pair<VstGameDetailsGoalScorer?, VstGameDetailsGoalScorer?>>()
        for (i in 0 until count) {
            val homeGoal = homeGoals.getOrNull(i)
            val awayGoal = awayGoals.getOrNull(i)
            val homeVstScorer = homeGoal?.let { VstGameDetailsGoalScorer(
                min = it.time.orEmpty(),
                name = it.playerName?.uppercase(Locale.ROOT).orEmpty()
            ) }
            val awayVstScorer = awayGoal?.let { VstGameDetailsGoalScorer(
                min = it.time.orEmpty(),
                name = it.playerName?.uppercase(Locale.ROOT).orEmpty()
            ) }
            homeGoalScorers.add(Pair(homeVstScorer, awayVstScorer))
        }

        val homeTeamStat = statsData?.liveStats?.home?.matchStats
        val awayTeamStat = statsData?.liveStats?.away?.matchStats

        // White is used when no team colour is available.
        val statColorHomeTeam = statsData?.homeTeam?.color?.toColor() ?: Color.White
        val statColorAwayTeam = statsData?.awayTeam?.color?.toColor() ?: Color.White

        // Lineup entries carry card minutes taken from that team's card list, and missing text
        // fields become empty strings.
        val homeTeamLineups = statsData?.homeTeam?.connectCardsToStarting(statsData.liveStats?.home?.cards)
            ?: emptyList()
        val awayTeamLineups = statsData?.awayTeam?.connectCardsToStarting(statsData.liveStats?.away?.cards)
            ?: emptyList()
        val lineupsCount = maxOf(homeTeamLineups.size, awayTeamLineups.size)
        val homeVstTeamLineups = ArrayList<Pair<VstGameDetailsPlayer?, VstGameDetailsPlayer?>>()
        for (i in 0 until lineupsCount) {
            val homeTeamLineup = homeTeamLineups.getOrNull(i)
            val awayTeamLineup = awayTeamLineups.getOrNull(i)
            val homeVstLineup = homeTeamLineup?.let { VstGameDetailsPlayer(
                position = it.position.orEmpty(),
                name = it.name?.uppercase(Locale.ROOT).orEmpty(),
                yellowCardMinute = it.yellowCardMin.orEmpty(),
                redCardMinute = it.redCardMin.orEmpty(),
            ) }
            val awayVstLineup = awayTeamLineup?.let { VstGameDetailsPlayer(
                position = it.position.orEmpty(),
                name = it.name?.uppercase(Locale.ROOT).orEmpty(),
                yellowCardMinute = it.yellowCardMin.orEmpty(),
                redCardMinute = it.redCardMin.orEmpty(),
            ) }
            homeVstTeamLineups.add(Pair(homeVstLineup, awayVstLineup))
        }

        // Substitutions combine the team's starting and bench players with its cards, so each row
        // can show card minutes for the player coming on and the player going off.
        val homeTeamSubs = statsData?.liveStats?.home?.connectPlayersWithSubstitutions(
            statsData.homeTeam?.starting,
            statsData.homeTeam?.bench,
            statsData.liveStats?.home?.cards
        ) ?: emptyList()
        val awayTeamSubs = statsData?.liveStats?.away?.connectPlayersWithSubstitutions(
            statsData.awayTeam?.starting,
            statsData.awayTeam?.bench,
            statsData.liveStats?.away?.cards
        ) ?: emptyList()

        val subsCount = maxOf(homeTeamSubs.size, awayTeamSubs.size)
        val homeVstTeamSubs = ArrayList<Pair<VstGameDetailsSubstitution?, VstGameDetailsSubstitution?>>()
        for (i in 0 until subsCount) {
            val homeTeamSub = homeTeamSubs.getOrNull(i)
            val awayTeamSub = awayTeamSubs.getOrNull(i)
            val homeVstSub = homeTeamSub?.let { VstGameDetailsSubstitution(
                min = it.time.orEmpty(),
                outgoingName = it.playerOutName?.uppercase(Locale.ROOT).orEmpty(),
                incomingName = it.playerInName?.uppercase(Locale.ROOT).orEmpty(),
                inYellowCardMinute = it.playerInYellowCardMin.orEmpty(),
                inRedCardMinute = it.playerInRedCardMin.orEmpty(),
                outYellowCardMinute = it.playerOutYellowCardMin.orEmpty(),
                outRedCardMinute = it.playerOutRedCardMin.orEmpty()
            ) }
            val awayVstSub = awayTeamSub?.let { VstGameDetailsSubstitution(
                min = it.time.orEmpty(),
                outgoingName = it.playerOutName?.uppercase(Locale.ROOT).orEmpty(),
                incomingName = it.playerInName?.uppercase(Locale.ROOT).orEmpty(),
                inYellowCardMinute = it.playerInYellowCardMin.orEmpty(),
                inRedCardMinute = it.playerInRedCardMin.orEmpty(),
                outYellowCardMinute = it.playerOutYellowCardMin.orEmpty(),
                outRedCardMinute = it.playerOutRedCardMin.orEmpty()
            ) }
            homeVstTeamSubs.add(Pair(homeVstSub, awayVstSub))
        }

        // Bench rows reuse the player model with an empty position. Only the name and card minutes
        // are filled.
        val homeTeamBench = statsData?.homeTeam?.connectCardsToBench(statsData.liveStats?.home?.cards)
            ?: emptyList()
        val awayTeamBench = statsData?.awayTeam?.connectCardsToBench(statsData.liveStats?.away?.cards)
            ?: emptyList()
        val benchCount = maxOf(homeTeamBench.size, awayTeamBench.size)
        val homeVstTeamBench = ArrayList<Pair<VstGameDetailsPlayer?, VstGameDetailsPlayer?>>()
        for (i in 0 until benchCount) {
            val homeTeamLineup = homeTeamBench.getOrNull(i)
            val awayTeamLineup = awayTeamBench.getOrNull(i)
            val homeVstLineup = homeTeamLineup?.let { VstGameDetailsPlayer(
                position = "",
                name = it.name?.uppercase(Locale.ROOT).orEmpty(),
                yellowCardMinute = it.yellowCardMin.orEmpty(),
                redCardMinute = it.redCardMin.orEmpty()
            ) }
            val awayVstLineup = awayTeamLineup?.let { VstGameDetailsPlayer(
                position = "",
                name = it.name?.uppercase(Locale.ROOT).orEmpty(),
                yellowCardMinute = it.yellowCardMin.orEmpty(),
                redCardMinute = it.redCardMin.orEmpty()
            ) }
            homeVstTeamBench.add(Pair(homeVstLineup, awayVstLineup))
        }

        state.homeTeamIcon = statsData?.homeTeam?.logo.orEmpty()
        state.homeTeamName = statsData?.homeTeam?.teamAbbrev.orEmpty()
        state.visitTeamIcon = statsData?.awayTeam?.logo.orEmpty()
        state.visitTeamName = statsData?.awayTeam?.teamAbbrev.orEmpty()

        // Each stat slider below takes the home colour and value first and the away colour and
        // value second. A missing stat counts as 0.
        state.scores = homeGoalScorers.toList()

        state.statShots = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.shots?.toFloat() ?: 0f,
            awayTeamStat?.shots?.toFloat() ?: 0f
        )

        state.statsShotOnTarget = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.shotsOnTarget?.toFloat() ?: 0f,
            awayTeamStat?.shotsOnTarget?.toFloat() ?: 0f
        )

        // Possession and passing accuracy are shown as percentages. Passing accuracy also sets
        // useOriginalValuesForPercent, which possession does not.
        state.statPossession = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.possession?.toFloat() ?: 0f,
            awayTeamStat?.possession?.toFloat() ?: 0f,
            usePercentFormatter = true
        )

        state.statPassingAccuracy = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.passingAccuracy?.toFloat() ?: 0f,
            awayTeamStat?.passingAccuracy?.toFloat() ?: 0f,
            usePercentFormatter = true,
            useOriginalValuesForPercent = true
        )

        state.statSaves = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.saves?.toFloat() ?: 0f,
            awayTeamStat?.saves?.toFloat() ?: 0f
        )

        state.statCorners = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.corners?.toFloat() ?: 0f,
            awayTeamStat?.corners?.toFloat() ?: 0f
        )

        state.statOffsides = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.offSides?.toFloat() ?: 0f,
            awayTeamStat?.offSides?.toFloat() ?: 0f
        )

        state.statFouls = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.fouls?.toFloat() ?: 0f,
            awayTeamStat?.fouls?.toFloat() ?: 0f
        )

        state.statYellowCards = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.yellowCards?.toFloat() ?: 0f,
            awayTeamStat?.yellowCards?.toFloat() ?: 0f
        )

        state.statRedCards = VstGameDetailsSliderData(
            statColorHomeTeam,
            statColorAwayTeam,
            homeTeamStat?.redCards?.toFloat() ?: 0f,
            awayTeamStat?.redCards?.toFloat() ?: 0f
        )

        state.startingLineups = homeVstTeamLineups

        state.substitutions = homeVstTeamSubs

        state.bench = homeVstTeamBench

        // Set only after every list and slider above has been assigned.
        state.dataReady = true

        // Loading indicators are hidden 200 ms after the data is marked ready, on a separate
        // coroutine, so this method returns without waiting.
        launchOnDefaultDispatcher {
            delay(200)
            state.isLoading = false
            state.isPullToRefreshLoadingVisible = false
        }
    }

    /**
     * Writes the header. The home logo and score go to team1, and the away ones go to team2. Any
     * null argument becomes an empty string, which is how the live collector blanks the scores and
     * status.
     */
    private fun prepareToolbarData(
        homeTeamLogo: String?,
        homeScore: String?,
        awayTeamLogo: String?,
        awayScore: String?,
        statusValue: String?,
    ) {
        toolbarConfig.team1Logo = homeTeamLogo.orEmpty()
        toolbarConfig.team2Logo = awayTeamLogo.orEmpty()
        toolbarConfig.team1Score = homeScore.orEmpty()
        toolbarConfig.team2Score = awayScore.orEmpty()
        toolbarConfig.statusText = statusValue.orEmpty()
    }

}
