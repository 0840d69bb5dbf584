/*
 * Lists the states the live-game flow can report, including an error message and live updates
 * carrying the fetched score and stats.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager

import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse

sealed interface LiveGameStatus {
    data object Checking : LiveGameStatus
    data object NoLiveGame : LiveGameStatus
    data object Idle : LiveGameStatus
    data object GameFinishedPleaseWait : LiveGameStatus

    /** A game is being played: the statuses that carry its live data. */
    sealed interface Live : LiveGameStatus

    /**
     * A plain class, so two updates with equal data still compare unequal, unlike the data
     * objects.
     */
    class LiveGameDataUpdate(val score: GameScoreResponse, val stats: GameStatsResponse) :
        Live

    class Error(val message: String) : LiveGameStatus
}
