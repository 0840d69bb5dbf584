/*
 * Loads team statistics, leaders and a sponsor menu item for the current sport, and publishes them
 * into a Compose-backed state holder. The sport read from VstAppManager decides two things: which
 * stats provider is used (CFL gets its own, every other sport gets the MLS one) and whether the
 * leaders widget shows a border (MLS only). loadData runs once at construction, fetching the
 * sponsor and the stats concurrently on IO, then writes the results and clears the loading flags.
 * handleEvent turns sponsor clicks into base effects, and on fragment selection reloads only when
 * stats or leaders are still empty and the connection check passes.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.team.statistics.provider.CflTeamStatsDataProvider
import com.lanmefen.vzsportsapp.ui.team.statistics.provider.MlsTeamStatsDataProvider
import com.lanmefen.vzsportsapp.ui.team.statistics.provider.VstTeamStatsDataProvider
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class VstStatisticsViewModel(networkConnectivityService: NetworkConnectivityService) :
    VstBaseViewModel(networkConnectivityService) {

    /**
     * Lazy, so the sport is read on first access; the border flag is false when there is no
     * current app or it is not a sport.
     */
    val viewStateHolder by lazy {
        VstStatisticsViewStateHolder(
            VstAppManager.currentAppValue?.tryTakeAsSport()?.sportType == SportType.MLS
        )
    }

    /**
     * Null when there is no current sport; loadData then gets null data and both lists end up
     * empty.
     */
    private val dataProvider: VstTeamStatsDataProvider? by lazy {
        VstAppManager.currentAppValue?.tryTakeAsSport()?.let { sport ->
            if (sport.sportType == SportType.CFL) {
                CflTeamStatsDataProvider(sport, sport.colorConfig)
            } else {
                MlsTeamStatsDataProvider(sport, sport.colorConfig)
            }
        }
    }

    init {
        loadData()
    }

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job {
        return launchOnIODispatcher(
            onError = {
                error(it)
            }
        ) {
            viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading

            // Both deferreds are started before either is awaited, so the sponsor and stats
            // requests run in parallel.
            val sponsor = async(Dispatchers.IO) {
                menuProvider.getStatsSponsorMenu()
            }

            val data = async(Dispatchers.IO) {
                dataProvider?.loadData()
            }
            // A failed Result is passed to error and then becomes null, the same as a missing
            // provider, so the UI falls back to empty lists.
            val pageData = data.await()?.onFailure {
                error(it)
            }?.getOrNull()
            // Only the first sponsor menu item is shown; an empty menu gives null.
            viewStateHolder.sponsor = sponsor.await().firstOrNull()
            viewStateHolder.statsTableConfigurationList = pageData?.stats ?: listOf()
            viewStateHolder.leadersState.leaders = pageData?.leaders ?: listOf()
            viewStateHolder.isPullToRefreshLoadingVisible = false
            viewStateHolder.isLoading = false
        }
    }

    fun handleEvent(event: VstStatisticsEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstStatisticsEvent.OnSponsorClicked -> {
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }

                is VstStatisticsEvent.OnFragmentSelected -> {
                    // Reload only when stats or leaders are still missing
                    if ((viewStateHolder.statsTableConfigurationList.isEmpty() || viewStateHolder.leadersState.leaders.isEmpty())) {
                        if (checkInternetConnectionAndShowDialogIfNeeded()) {
                            // Loading is shown before the reload starts; loadData clears it again
                            // once results are written.
                            viewStateHolder.isLoading = true
                            loadData()
                        } else {
                            // When the connection check fails, no reload is started and loading is
                            // switched off.
                            viewStateHolder.isLoading = false
                        }
                    }
                }
            }
        }
    }

}
