/*
 * Fetches a CFL team's stats from the repository and returns either the response or the thrown
 * exception as a Result.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dto.game.GameLeaderDto
import com.lanmefen.vzsportsapp.models.dto.stats.StatsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

/**
 * repository has to stay public because invoke is a public inline function, and such a function
 * may reference only public members.
 */
class GetCflTeamStatsUseCase (val repository: SportsRepository) {

    suspend inline operator fun invoke(teamId: String): Result<StatsResponseDto<GameLeaderDto>> {
        return runCatching {
            repository.getCflTeamStats(teamId)
        }
    }
}
