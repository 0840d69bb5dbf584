/*
 * Fetches NHL team stats for one team id through the repository and returns them as a Result.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dto.nhlTeamStats.NhlTeamStatsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNhlTeamStatsUseCase(
    @JvmField val repository: SportsRepository,
) {
    suspend inline operator fun invoke(teamId: String): Result<NhlTeamStatsResponseDto> {
        // Any exception thrown by the fetch becomes a failed Result instead of reaching the
        // caller.
        return runCatching { repository.getNhlTeamStats(teamId) }
    }
}
