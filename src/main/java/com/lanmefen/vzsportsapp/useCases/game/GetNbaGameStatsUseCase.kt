/*
 * Fetches one NBA game's team stats by team and game id and returns the repository's DTO
 * unchanged, turning any exception into a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.gameStats.NbaGameStatsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNbaGameStatsUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(teamId: String, gameId: String): Result<NbaGameStatsResponseDto?> {
        return runCatching {
            repository
                .getNbaTeamGameTeamStats(teamId, gameId)
        }
    }
}
