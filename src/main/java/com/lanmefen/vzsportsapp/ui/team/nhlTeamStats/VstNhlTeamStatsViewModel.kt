/*
 * Drives the NHL team stats screen by fetching the sponsor menu, stat leaders and team stats in
 * parallel for the current team and storing the results in one view-state holder. loadData sets
 * the loading flags, waits for all three requests, then fills the holder and clears the flags.
 * handleEvent runs on the main dispatcher: it forwards sponsor clicks as a base effect and reloads
 * on fragment selection only when data is missing and the connection check passes.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlTeamStats

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.models.dto.nhlTeamStats.NhlTeamStatsResponseDto
import com.lanmefen.vzsportsapp.models.mapper.toNhlBoxScoreTableList
import com.lanmefen.vzsportsapp.models.mapper.toNhlGameLeaderDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreTableData
import com.lanmefen.vzsportsapp.useCases.statLeaders.GetStatLeadersUseCase
import com.lanmefen.vzsportsapp.useCases.team.GetNhlTeamStatsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class VstNhlTeamStatsViewModel(
    networkConnectivityService: NetworkConnectivityService,
    val getStatLeadersUseCase: GetStatLeadersUseCase,
    val getNhlTeamStatsUseCase: GetNhlTeamStatsUseCase
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Declared before the init block so that it is already set when loadData runs from the
     * constructor.
     */
    val viewStateHolder = VstNhlTeamStatsViewStateHolder()

    init {
        loadData()
    }

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job = launchOnIODispatcher {
        val currentSportApp = tryGetCurrentSportApp()
        // With no current sport app, all requests still go out with an empty team id.
        val teamId = currentSportApp?.teamId ?: ""
        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        viewStateHolder.isLoading = true

        // All three requests start before any await, so they run concurrently.
        val sponsorsMenuResult = async(Dispatchers.IO) { menuProvider.getStatsSponsorMenu() }
        val statLeadersResult = async(Dispatchers.IO) { getStatLeadersUseCase(teamId) }
        val teamStatsResult = async(Dispatchers.IO) { getNhlTeamStatsUseCase(teamId) }


        // Awaited before the other two results; the use case returns a failed Result, so a
        // failure in the team stats call yields an empty table instead of ending the coroutine.
        val statsTableData = preparePayerStats(teamStatsDto = teamStatsResult.await().getOrNull())

        viewStateHolder.apply {
            // Null when the leaders call fails or has no list, which makes a later fragment
            // selection reload.
            leaders = statLeadersResult.await().getOrNull()?.statLeaders?.map {
                it.toNhlGameLeaderDataModel(statName = it.stat.orEmpty(), true)
            }
            statsTableList = statsTableData
            // Uses only the first menu item, or null if the menu is empty.
            sponsor = sponsorsMenuResult.await().firstOrNull()
            isLoading = false
            isPullToRefreshLoadingVisible = false
        }
    }


    fun handleEvent(event: VstNhlTeamStatsEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstNhlTeamStatsEvent.OnSponsorClicked -> {
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }

                VstNhlTeamStatsEvent.OnFragmentSelected -> {
                    // Skip reloading when both stats and leaders are already present
                    if (viewStateHolder.statsTableList.isNotEmpty() && !viewStateHolder.leaders.isNullOrEmpty()) {
                        return@launchOnMainDispatcher
                    }
                    // When offline, loading is switched off so the spinner does not stay on
                    // screen.
                    val isInternetAvailable = checkInternetConnectionAndShowDialogIfNeeded()
                    if (isInternetAvailable) {
                        viewStateHolder.isLoading = true
                        loadData()
                    } else {
                        viewStateHolder.isLoading = false
                    }
                }
            }
        }
    }

    private fun preparePayerStats(teamStatsDto: NhlTeamStatsResponseDto?): List<NhlBoxScoreTableData> {
        // Colors are read from the holder at mapping time, and a missing DTO gives an empty list,
        // which also triggers a reload on selection.
        return teamStatsDto?.toNhlBoxScoreTableList(viewStateHolder.colorConfig) ?: emptyList()
    }
}
