/*
 * Turns each live game status into a Unit signal downstream, setting the view model's isLiveGame
 * flag first.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import kotlinx.coroutines.flow.FlowCollector

class LiveGameStatusCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val viewModel: NhlGameDetailsViewModel
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        val resource = value as LiveGameStatus

        when (resource) {
            is LiveGameStatus.LiveGameDataUpdate -> {
                // True only for updates about the viewed game; other statuses leave the flag
                // unchanged.
                viewModel.isLiveGame = viewModel.gameId == resource.score.gameId
            }
        }

        collector.emit(Unit)
    }

}
