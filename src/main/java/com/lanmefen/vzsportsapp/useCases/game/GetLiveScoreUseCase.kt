/*
 * Wraps LiveGameRepository's live score lookup for one team in a Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameRepository
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse

/**
 * Use case to get live game score
 */
class GetLiveScoreUseCase(private val repository: LiveGameRepository) {
    suspend operator fun invoke(teamId: String?): Result<GameScoreResponse> {
        // A null teamId is sent as an empty string, and any thrown exception becomes a failed
        // Result.
        return runCatching { repository.getLiveScore(teamId.orEmpty()) }
    }
}
