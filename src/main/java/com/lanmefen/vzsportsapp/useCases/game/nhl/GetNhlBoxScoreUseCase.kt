/*
 * Fetches one game's NHL box score through SportsRepository and returns it wrapped in a Result.
 */
package com.lanmefen.vzsportsapp.useCases.game.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScoreResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNhlBoxScoreUseCase(private val repository: SportsRepository) {
    suspend operator fun invoke(
        teamId: String?,
        gameId: String?
    ): Result<NhlBoxScoreResponseDto> = runCatching {
        // Null ids become empty strings, and any thrown exception becomes a failed Result.
        repository.getNhlBoxScore(teamId.orEmpty(), gameId.orEmpty())
    }
}
