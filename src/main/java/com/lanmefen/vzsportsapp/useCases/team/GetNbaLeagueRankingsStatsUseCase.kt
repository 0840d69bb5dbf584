/*
 * Fetches NBA league ranking stats for a team, optionally compared against an opponent, and
 * returns the outcome as a Result.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings.NbaLeagueRankingsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNbaLeagueRankingsStatsUseCase (val repository: SportsRepository) {

    /**
     * When the caller omits opponentTeamId, the null default is passed to the repository
     * unchanged.
     */
    suspend inline operator fun invoke(teamId: String, opponentTeamId: String? = null): Result<NbaLeagueRankingsResponseDto> {
        return runCatching {
            repository.getNbaLeagueRankingStats(teamId, opponentTeamId)
        }
    }
}
