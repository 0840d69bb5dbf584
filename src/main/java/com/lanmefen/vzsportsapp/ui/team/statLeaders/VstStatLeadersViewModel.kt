/*
 * Fetches and holds the data for the team stat-leaders screen, starting the load as soon as it is
 * built. loadData requests the sponsor banner menu and the current team's stat leaders at the same
 * time on IO coroutines, then writes the results into viewStateHolder. The holder's Compose state
 * is what the screen reads. prepareData turns the response into an ordered list of rows with
 * alternating backgrounds. Success and failure both clear the loading and pull-to-refresh flags,
 * and failures go to error.
 */
package com.lanmefen.vzsportsapp.ui.team.statLeaders

import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.models.dataModels.statLeaders.VstStatLeaderDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.LeadersResponseDto
import com.lanmefen.vzsportsapp.models.mapper.toVstStatLeaderDataModel
import com.lanmefen.vzsportsapp.useCases.statLeaders.GetStatLeadersUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class VstStatLeadersViewModel(
    networkConnectivityService: NetworkConnectivityService,
    private val getStatLeadersUseCase: GetStatLeadersUseCase
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Shared with the UI; every result of loadData lands here rather than being returned.
     */
    val viewStateHolder = VstStatLeadersViewStateHolder()

    init {
        // Runs with the default arguments of loadData, so data is requested before any event
        // reaches handleEvent.
        loadData()
    }

    //Loads the sponsor banner and the stat leaders in parallel
    override fun loadData(
        refresh: Boolean,
        showPullToRefreshLoading: Boolean
    ) = launchOnIODispatcher {
        // Set before the requests start so the refresh indicator shows only when the caller asked
        // for it.
        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading

        // Both deferred tasks are started before either is awaited, so the two requests overlap.
        val sponsorAsync = async(Dispatchers.IO) {
            menuProvider.getLeadersSponsorBannerMenu()
        }

        val leadersResponseAsync = async(Dispatchers.IO) {
            // With no current sport app the use case is still called, with an empty team id.
            val teamId = tryGetCurrentSportApp()?.teamId ?: ""

            getStatLeadersUseCase(teamId = teamId)
        }

        // Only the first banner item is kept, or null if the menu is empty; the leaders result is
        // read only after this await returns.
        viewStateHolder.sponsor = sponsorAsync.await().firstOrNull()

        leadersResponseAsync.await().onSuccess { response ->
            viewStateHolder.leadersList = prepareData(response)
            viewStateHolder.isLoading = false
            viewStateHolder.isPullToRefreshLoadingVisible = false
        }.onFailure { throwable ->
            viewStateHolder.isLoading = false
            viewStateHolder.isPullToRefreshLoadingVisible = false

            // Hands the failure to the base class's error handling after the flags are cleared.
            error(
                throwable = throwable
            )
        }
    }

    /**
     * Builds the rows in a fixed order: pts, reb, fgp, ftp, ast, tpp, stl, blk. Codes are matched
     * ignoring case, only the first match per code is used, missing codes are skipped, and a null
     * statLeaders gives an empty list. The extra true argument is passed only for the three
     * percentage stats.
     */
    private fun prepareData(dto: LeadersResponseDto): List<VstStatLeaderDataModel> {
        val stats = dto.statLeaders ?: return listOf()
        val result = mutableListOf<VstStatLeaderDataModel>()

        stats.find { it.stat.equals("pts", ignoreCase = true) }?.let {
            result.add(it.toVstStatLeaderDataModel(R.string.vst_points_per_game))
        }

        stats.find { it.stat.equals("reb", ignoreCase = true) }?.let {
            result.add(it.toVstStatLeaderDataModel(R.string.vst_rebounds_per_game))
        }

        stats.find { it.stat.equals("fgp", ignoreCase = true) }?.let {
            result.add(it.toVstStatLeaderDataModel(R.string.vst_field_goal_percent, true))
        }

        stats.find { it.stat.equals("ftp", ignoreCase = true) }?.let {
            result.add(it.toVstStatLeaderDataModel(R.string.vst_free_throw_percent, true))
        }

        stats.find { it.stat.equals("ast", ignoreCase = true) }?.let {
            result.add(it.toVstStatLeaderDataModel(R.string.vst_assists_per_game))
        }

        stats.find { it.stat.equals("tpp", ignoreCase = true) }?.let {
            result.add(it.toVstStatLeaderDataModel(R.string.vst_three_point_field_goal_percent, true))
        }

        stats.find { it.stat.equals("stl", ignoreCase = true) }?.let {
            result.add(it.toVstStatLeaderDataModel(R.string.vst_steals_per_game))
        }

        stats.find { it.stat.equals("blk", ignoreCase = true) }?.let {
            result.add(it.toVstStatLeaderDataModel(R.string.vst_blocks_per_game))
        }

        // Odd positions get the background. With all eight present, reb, ftp, tpp and blk are
        // shaded. If reb is missing, fgp moves to index 1 and is shaded instead.
        return result.mapIndexed { index, item ->
            item.copy(useBackground = index % 2 != 0)//we create the stat lines for alternating background, so we don't need to make it in grid cell
        }
    }

    fun handleEvent(event: VstStatLeadersEvent) {
        // The event is handled inside a coroutine on the default dispatcher, not on the caller's
        // thread.
        launchOnDefaultDispatcher {
            when (event) {
                VstStatLeadersEvent.OnFragmentSelected -> {
                }

                is VstStatLeadersEvent.OnSponsorClicked -> {

                }
            }
        }
    }
}
