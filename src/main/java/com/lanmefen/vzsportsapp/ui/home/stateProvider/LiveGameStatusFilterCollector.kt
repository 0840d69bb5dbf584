package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops every status except live data updates and NoLiveGame, so other states never reach
 * downstream.
 */
internal class LiveGameStatusFilterCollector(
    private val downstream: FlowCollector<LiveGameStatus>
) : FlowCollector<LiveGameStatus> {
    override suspend fun emit(value: LiveGameStatus) {
        // Only live data updates and the no-live-game state are passed on
        if (value is LiveGameStatus.LiveGameDataUpdate || value == LiveGameStatus.NoLiveGame) {
            downstream.emit(value)
        }
    }
}
