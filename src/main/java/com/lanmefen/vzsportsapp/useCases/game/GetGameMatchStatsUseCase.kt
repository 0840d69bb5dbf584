/*
 * Fetches match stats for one game id, with no team id, and returns the response unmapped in a
 * Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetGameMatchStatsUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(
        gameId: String
    ): Result<GameStatsResponse> = runCatching {
        // Exceptions from the call are caught into Result.failure.
        repository.getMatchStats(gameId)
    }
}
