/*
 * Runs the upstream flow through an analytics collector, so each emitted status logs one home
 * screen view before the caller's collector receives it.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveGameStatusAnalyticsFlow(private val upstream: Flow<LiveGameStatus>) : Flow<LiveGameStatus> {
    override suspend fun collect(collector: FlowCollector<LiveGameStatus>) {
        upstream.collect(LiveGameStatusAnalyticsCollector(collector))
    }
}
