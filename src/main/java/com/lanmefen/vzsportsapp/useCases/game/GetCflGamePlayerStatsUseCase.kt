/*
 * Returns a team's game player stats from the repository as the DTO, unmapped and wrapped in a
 * Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dto.cflGameStats.GamePlayerStatsDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetCflGamePlayerStatsUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(
        sportTeamId: String,
        gameId: String
    ): Result<GamePlayerStatsDto> = runCatching {
        // Any exception from this call becomes Result.failure.
        repository.getCflGamePlayerStats(sportTeamId, gameId)
    }
}
