/*
 * Loads an NBA team's league rankings, player stats and a stats sponsor for the current sport
 * app's team, and stores them in a view-state holder for the screen. Loading starts as soon as the
 * view model is built and runs on the IO dispatcher. Rankings are reshaped into rows of three
 * labelled values and player stats are mapped to data models, each falling back to an empty list.
 * Screen events run on the main dispatcher: a sponsor click is forwarded as a base effect, and
 * selecting the fragment reloads only when a list is still empty and the connection check passes.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaTeamStats

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.models.dataModels.stats.NbaPlayerStatsDataModel
import com.lanmefen.vzsportsapp.models.dataModels.teamStats.NbaLeagueRankingStatsDataModel
import com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings.NbaRankingStatDto
import com.lanmefen.vzsportsapp.models.dto.stats.NbaTeamStatsResponseDto
import com.lanmefen.vzsportsapp.models.mapper.toNbaLeagueRankingStatDataModel
import com.lanmefen.vzsportsapp.models.mapper.toNbaTeamPlayerStatsDataModel
import com.lanmefen.vzsportsapp.useCases.team.GetNbaLeagueRankingsStatsUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetNbaTeamStatsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class VstNbaTeamStatsViewModel(
    networkConnectivityService: NetworkConnectivityService,
    val getNbaTeamStatsUseCase: GetNbaTeamStatsUseCase,
    val getNbaLeagueRankingsStatsUseCase: GetNbaLeagueRankingsStatsUseCase
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * loadData writes the loading flags, both lists and the sponsor here, and handleEvent reads
     * the lists to decide whether to reload.
     */
    val viewStateHolder = VstNbaTeamStatsViewStateHolder()

    init {
        loadData()
    }

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher {
        val app = tryGetCurrentSportApp()
        // With no current sport app or no team id, the requests still run with an empty id.
        val id = app?.teamId ?: ""

        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        viewStateHolder.isLoading = true

        // All three requests run in parallel before any result is awaited
        val menuItemsDeferred = async(Dispatchers.IO) { menuProvider.getStatsSponsorMenu() }
        // The use cases return a failed Result rather than throwing, so the siblings go on; a failure
        // becomes null and ends up as an empty list.
        val leagueRankingStatsDeferred = async(Dispatchers.IO) { getNbaLeagueRankingsStatsUseCase.invoke(id) }
        val playerStatsDeferred = async(Dispatchers.IO) { getNbaTeamStatsUseCase.invoke(id) }

        // Only the home team's first ranking entry is used; a null anywhere in this chain gives
        // null, which prepareRankingLeagueValues turns into an empty list.
        val leagueRankingStats = leagueRankingStatsDeferred.await().getOrNull()?.homeTeam?.rankings?.firstOrNull()
        val leagueRankingValues = prepareRankingLeagueValues(leagueRankingStats)

        val playerStats = playerStatsDeferred.await().getOrNull().let { preparePayerStats(it) }

        viewStateHolder.leagueRankingValues = leagueRankingValues
        viewStateHolder.playerStats = playerStats

        // The sponsor is the first item of the stats sponsor menu, or null when that menu is
        // empty.
        viewStateHolder.sponsor = menuItemsDeferred.await().firstOrNull()

        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false
    }

    fun handleEvent(event: VstNbaTeamStatsEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstNbaTeamStatsEvent.OnSponsorClicked -> {
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
                VstNbaTeamStatsEvent.OnFragmentSelected -> {
                    // Reloads only when an earlier load left either list empty; when both lists
                    // are filled, selecting the fragment does nothing.
                    if (viewStateHolder.playerStats.isEmpty() || viewStateHolder.leagueRankingValues.isEmpty()) {
                        // If the check fails, the loading flag is cleared and no request is made.
                        if (checkInternetConnectionAndShowDialogIfNeeded()) {
                            viewStateHolder.isLoading = true
                            loadData()
                        } else viewStateHolder.isLoading = false
                    }
                }
            }
        }
    }

    private fun prepareRankingLeagueValues(rankingStats: Map<String, NbaRankingStatDto>?): List<List<NbaLeagueRankingStatsDataModel>> {
        //Check if league stats are not empty or null otherwise return empty list
        if (rankingStats.isNullOrEmpty()) return listOf()

        val leagueRankingValues = mutableListOf<NbaLeagueRankingStatsDataModel>()

        //Map data to NbaLeagueRankingStatsDataModel
        rankingStats["pts"]?.toNbaLeagueRankingStatDataModel(R.string.vst_points)?.let { leagueRankingValues.add(it) }
        rankingStats["ast"]?.toNbaLeagueRankingStatDataModel(R.string.vst_assists)?.let { leagueRankingValues.add(it) }
        rankingStats["reb"]?.toNbaLeagueRankingStatDataModel(R.string.vst_rebounds)?.let { leagueRankingValues.add(it) }
        rankingStats["blk"]?.toNbaLeagueRankingStatDataModel(R.string.vst_blocks)?.let { leagueRankingValues.add(it) }
        rankingStats["stl"]?.toNbaLeagueRankingStatDataModel(R.string.vst_steals)?.let { leagueRankingValues.add(it) }
        // The three percentage stats pass true as the mapper's second argument.
        rankingStats["fgp"]?.toNbaLeagueRankingStatDataModel(R.string.vst_field_goal_percent_1, true)?.let { leagueRankingValues.add(it) }
        rankingStats["ftp"]?.toNbaLeagueRankingStatDataModel(R.string.vst_free_throw_percent_1, true)?.let { leagueRankingValues.add(it) }
        rankingStats["tpp"]?.toNbaLeagueRankingStatDataModel(R.string.vst_three_point_percent, true)?.let { leagueRankingValues.add(it) }

        // Missing keys are skipped, so the order is fixed but the count varies: eight found stats
        // give rows of 3, 3 and 2, while only pts and ast give one row of 2.
        return leagueRankingValues.chunked(3)
    }

    private fun preparePayerStats(teamStats: NbaTeamStatsResponseDto?): List<NbaPlayerStatsDataModel> {
        // A null response, null players or an empty players list all give an empty list, as does a
        // null result from the mapper.
        return if (!teamStats?.players.isNullOrEmpty()) teamStats?.toNbaTeamPlayerStatsDataModel() ?: listOf()
        else listOf()
    }
}
