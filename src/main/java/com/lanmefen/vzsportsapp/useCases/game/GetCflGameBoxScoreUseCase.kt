/*
 * Fetches a team's game box score from the repository and maps it to the box score screen model,
 * returning the outcome as a Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.mapper.toBoxScoreDataModel
import com.lanmefen.vzsportsapp.network.sports.SportsRepository
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel

class GetCflGameBoxScoreUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(
        sportTeamId: String,
        gameId: String
    ): Result<BoxScoreDataModel> = runCatching {
        // Errors from either the fetch or the mapping come back as a failed Result instead of
        // being thrown.
        repository.getCflGameBoxScore(sportTeamId, gameId).toBoxScoreDataModel()
    }
}
