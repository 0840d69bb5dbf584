/*
 * Fetches NBA standings for a league from the repository, turning any thrown exception into a
 * failure Result.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dto.nbaStandings.NbaStandingsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

/**
 * repository can be private here because invoke is not inline.
 */
class GetNbaStandingsUseCase (private val repository: SportsRepository) {

    suspend operator fun invoke(
        sportsLeagueId: String
    ): Result<NbaStandingsResponseDto> {
        return runCatching {
            repository.getNbaStandings(sportsLeagueId)
        }
    }
}
