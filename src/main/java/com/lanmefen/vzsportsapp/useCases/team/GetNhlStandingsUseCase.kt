/*
 * Fetches NHL standings for a league and team from the repository, returning the outcome as a
 * Result.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dto.nhlStandings.NhlStandingsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNhlStandingsUseCase (private val repository: SportsRepository) {

    suspend operator fun invoke(
        sportsLeagueId: String,
        teamId: String
    ): Result<NhlStandingsResponseDto> {
        return runCatching {
            // Both identifiers are passed to the repository unchanged, league first and then team.
            repository.getNhlStandings(sportsLeagueId, teamId)
        }
    }
}
