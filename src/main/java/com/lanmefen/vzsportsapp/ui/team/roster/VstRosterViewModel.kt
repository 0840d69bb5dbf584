/*
 * Drives a team roster screen by loading the roster sponsor menu and the current sport's players
 * in parallel on IO, then writing the sponsor, the deduplicated players and the loading flags into
 * a state holder the screen reads. handleEvent maps UI events to work: a player tap logs analytics
 * and emits a one-shot effect with the player's id, a sponsor tap is forwarded as a base effect,
 * and selecting the screen reloads only while the player list is empty. Effects use a shared flow
 * with no replay, so one emitted with no active collector is lost.
 */
package com.lanmefen.vzsportsapp.ui.team.roster

import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.useCases.player.GetPlayersUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstRosterViewModel(
    private val getPlayersUseCase: GetPlayersUseCase,
    networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {

    /**
     * Read once at construction; when null, the roster uses the Regular config and the players
     * call gets a null sport type.
     */
    private val currentSportApp: AppConfiguration.SportApp? = tryGetCurrentSportApp()

    val viewStateHolder = VstRosterViewStateHolder(
        when (currentSportApp?.sportType) {
            is SportType.NBA -> RosterConfig.Nba
            is SportType.NHL -> RosterConfig.NHL
            else -> RosterConfig.Regular
        }
    )

    private val _effectFlow = MutableSharedFlow<VstRosterEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    init {
        loadData()
    }

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher({ error(it) }) {
        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        viewStateHolder.isLoading = true
        // Both requests start before either is awaited, so they run concurrently.
        val sponsorsAsync = async(Dispatchers.IO) {
            menuProvider.getRosterSponsorMenu()
        }
        val playersAsync = async(Dispatchers.IO) {
            getPlayersUseCase(currentSportApp?.sportType)
        }

        // Only the first sponsor item is shown; an empty menu leaves the sponsor null.
        viewStateHolder.sponsor = sponsorsAsync.await().firstOrNull()
        // A failed player fetch is reported through error and shown as an empty roster, and the
        // loading flags are still cleared below.
        val players = playersAsync.await().getOrElse {
            error(it)
            emptyList()
        }
        // Keeps the first entry for each id, so ids [1, 2, 1] become [1, 2].
        viewStateHolder.players = players.distinctBy { it.id }

        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false
    }

    fun handleEvent(event: VstRosterEvent) {
        launchOnMainDispatcher {
            when (event) {
                is VstRosterEvent.OnPlayerClicked -> launchOnMainDispatcher {
                    logMParticleEvent(VstMParticleManager.AnalyticsEvent.RosterPlayerSelect(VstAppManager.currentAppValue, event.player))
                    _effectFlow.emit(VstRosterEffect.OpenPlayerDetails(event.player.id))
                }
                is VstRosterEvent.OnSponsorClicked -> {
                    emitBaseEffect(VstBaseEffect.HandleMenuItemAction(event.item))
                }
                VstRosterEvent.OnFragmentSelected -> {
                    // load fetched players data if required
                    if (viewStateHolder.players.isEmpty()) {
                        if (checkInternetConnectionAndShowDialogIfNeeded()) {
                            viewStateHolder.isLoading = true
                            loadData()
                        } else {
                            // Offline, the spinner is turned off so it does not stay visible with
                            // no load running.
                            viewStateHolder.isLoading = false
                        }
                    }
                }
            }
        }
    }
}
