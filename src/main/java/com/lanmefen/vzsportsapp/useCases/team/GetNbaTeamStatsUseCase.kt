/*
 * Fetches an NBA team's stats from the repository and returns the response or the caught exception
 * as a Result.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dto.stats.NbaTeamStatsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNbaTeamStatsUseCase (val repository: SportsRepository) {

    suspend inline operator fun invoke(teamId: String): Result<NbaTeamStatsResponseDto> {
        // A failed request shows up as Result.failure, so callers must check the Result.
        return runCatching {
            repository.getNbaTeamStats(teamId)
        }
    }
}
