/*
 * Wraps a live game status flow as a Flow of Unit; each source status updates the view model's
 * flag, then yields one Unit.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveGameStatusMappedFlow(
    private val source: Flow<LiveGameStatus>,
    private val viewModel: NhlGameDetailsViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source
            .collect(LiveGameStatusCollector(collector, viewModel))
    }
}
