/*
 * Fetches stat leaders for a team, optionally against an opponent, and turns any thrown error into
 * a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.statLeaders

import com.lanmefen.vzsportsapp.models.dto.leaders.LeadersResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetStatLeadersUseCase(private val repository: SportsRepository) {

    suspend operator fun invoke(
        teamId: String?,
        opposingSourceTeamId: String? = null
    ): Result<LeadersResponseDto> {
        return runCatching {
            // A null teamId is sent as an empty string.
            repository.getStatsLeaders(
                teamId = teamId.orEmpty(),
                opposingSourceTeamId = opposingSourceTeamId
            )
        }
    }
}
