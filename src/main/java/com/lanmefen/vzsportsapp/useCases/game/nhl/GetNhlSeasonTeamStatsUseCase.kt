/*
 * Fetches NHL season team stats through SportsRepository as a Result, optionally against one
 * opponent.
 */
package com.lanmefen.vzsportsapp.useCases.game.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.seasonTeamStats.NhlSeasonGameTeamStatsDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNhlSeasonTeamStatsUseCase(private val repository: SportsRepository) {
    suspend operator fun invoke(
        teamId: String?,
        opponentTeamId: String? = null
    ): Result<NhlSeasonGameTeamStatsDto> = runCatching {
        // Only teamId is defaulted to an empty string, while opponentTeamId, null by default, is
        // passed through unchanged.
        repository.getNhlSeasonGameTeamStats(teamId.orEmpty(), opponentTeamId)
    }
}
