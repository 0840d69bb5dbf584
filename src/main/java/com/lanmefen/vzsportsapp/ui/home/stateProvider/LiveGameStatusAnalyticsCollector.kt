/*
 * Wraps a downstream collector so each live game status is logged as a home screen view event,
 * then forwarded unchanged.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import kotlinx.coroutines.flow.FlowCollector

internal class LiveGameStatusAnalyticsCollector(
    private val downstream: FlowCollector<LiveGameStatus>
) : FlowCollector<LiveGameStatus> {
    override suspend fun emit(value: LiveGameStatus) {
        VstMParticleManager.logEvent(
            VstMParticleManager.AnalyticsEvent.HomeScreenView(isMatchDay = value !is LiveGameStatus.NoLiveGame)
        )
        // Forwarding comes after logging, so the event is recorded even if the downstream emit
        // then throws.
        downstream.emit(value)
    }
}
