/*
 * Fetches per-game NHL team stats for one team and game through SportsRepository, wrapped in a
 * Result.
 */
package com.lanmefen.vzsportsapp.useCases.game.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.gameTeamStats.NhlGameTeamStatsDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNhlGameTeamStatsUseCase(private val repository: SportsRepository) {
    suspend operator fun invoke(
        teamId: String?,
        gameId: String?
    ): Result<NhlGameTeamStatsDto> = runCatching {
        // Missing ids are passed as empty strings.
        repository.getNhlGameTeamStats(teamId.orEmpty(), gameId.orEmpty())
    }
}
