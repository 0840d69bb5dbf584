/*
 * Fetches an MLS team's stats from the repository and wraps the outcome in a Result; the
 * response's stats payload is nullable.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dto.stats.StatsDto
import com.lanmefen.vzsportsapp.models.dto.stats.StatsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetMlsTeamStatsUseCase (val repository: SportsRepository) {

    suspend inline operator fun invoke(teamId: String): Result<StatsResponseDto<StatsDto?>> {
        // Any exception the repository throws becomes a failure Result here rather than reaching
        // the caller.
        return runCatching {
            repository.getMlsTeamStats(teamId)
        }
    }
}
