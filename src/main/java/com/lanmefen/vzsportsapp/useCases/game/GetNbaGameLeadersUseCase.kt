/*
 * Fetches the leaders of one NBA game by team and game id and returns the repository's DTO
 * unchanged, turning any exception into a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.leaders.NbaGameLeadersResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNbaGameLeadersUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(teamId: String, gameId: String): Result<NbaGameLeadersResponseDto?> {
        return runCatching {
            repository
                .getNbaGameLeaders(teamId, gameId)
        }
    }
}
