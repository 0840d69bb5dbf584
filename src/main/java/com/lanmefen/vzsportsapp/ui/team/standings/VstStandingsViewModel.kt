/*
 * Loads standings and the standings sponsor menu item into a Compose-backed state holder, and
 * reacts to screen events. The init block starts a load. loadData fetches both sources in parallel
 * and publishes the results. handleEvent forwards sponsor taps, switches tabs with an analytics
 * log, and retries when no standings are held.
 */
package com.lanmefen.vzsportsapp.ui.team.standings

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.useCases.team.GetStandingsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class VstStandingsViewModel(
    private val getStandingsUseCase: GetStandingsUseCase,
    networkConnectivityService: NetworkConnectivityService,
    ): VstBaseViewModel(networkConnectivityService) {

    val viewStateHolder = VstStandingsViewStateHolder()

    // init
    init {
        // Starts the first fetch on creation, which matches the state holder's initial isLoading
        // value of true.
        loadData()
    }

    // loadData
    override fun loadData(isRefreshTriggered: Boolean, showPullToRefreshLoading: Boolean): Job {
        return launchOnIODispatcher(onError = ::error) {
            viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
            viewStateHolder.isLoading = true

            // Both requests start before either is awaited, so they run concurrently and the wait
            // is roughly the slower of the two.
            val menuItemAsync = async(Dispatchers.IO) {
                menuProvider.getStandingsSponsorMenu()
            }

            val standingsResultAsync = async(Dispatchers.IO) {
                getStandingsUseCase()
            }

            // Only the first sponsor item is kept; an empty menu leaves sponsor null.
            viewStateHolder.sponsor = menuItemAsync.await().firstOrNull()
            val standingsResult = standingsResultAsync.await()

            // A failed result is reported through error, but execution continues. Standings then
            // become null and both loading flags are still reset.
            standingsResult.exceptionOrNull()?.let {
                error(it)
            }

            viewStateHolder.standings = standingsResult.getOrNull()

            viewStateHolder.isLoading = false
            viewStateHolder.isPullToRefreshLoadingVisible = false
        }
    }

    // handleEvent
    fun handleEvent(event: VstStandingsEvent) {
        launchOnMainDispatcher {
            when(event) {
                is VstStandingsEvent.OnSponsorClicked -> {
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
                is VstStandingsEvent.OnTabChanged -> {
                    // The index is mapped once and reused for the analytics group name and the
                    // visible segment.
                    val type = event.id.indexToStandingsType()

                    logMParticleEvent(
                        VstMParticleManager.AnalyticsEvent.StandingsToggle(
                            appConfiguration = VstAppManager.currentAppValue,
                            group = type.anlayticsName
                        )
                    )

                    viewStateHolder.currentSegmentType = type
                }
                VstStandingsEvent.OnFragmentSelected -> {
                    // Reloads only when no standings are held, for example after a failed load
                    // left them null. Once data exists, reselecting does nothing.
                    if (viewStateHolder.standings == null) {
                        if (checkInternetConnectionAndShowDialogIfNeeded()) {
                            viewStateHolder.isLoading = true
                            loadData()
                        } else {
                            // With no connection, the spinner is cleared so the screen does not
                            // show loading with no request running.
                            viewStateHolder.isLoading = false
                        }
                    }
                }
            }
        }
    }
}
