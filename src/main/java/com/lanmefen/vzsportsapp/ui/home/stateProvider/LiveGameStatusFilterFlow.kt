/*
 * Runs the upstream flow through a filter collector, so the caller sees only live data updates and
 * NoLiveGame, and every other status is dropped.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveGameStatusFilterFlow(private val upstream: Flow<LiveGameStatus>) : Flow<LiveGameStatus> {
    override suspend fun collect(collector: FlowCollector<LiveGameStatus>) {
        upstream.collect(LiveGameStatusFilterCollector(collector))
    }
}
