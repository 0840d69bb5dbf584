/*
 * Loads the leaders of one NHL game from SportsRepository, returning a Result instead of throwing.
 */
package com.lanmefen.vzsportsapp.useCases.game.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.leaders.NhlGameLeadersResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNhlGameLeadersUseCase(private val repository: SportsRepository) {
    suspend operator fun invoke(
        teamId: String?,
        gameId: String?
    ): Result<NhlGameLeadersResponseDto> = runCatching {
        // Both ids fall back to empty strings when null.
        repository.getNhlGameLeaders(teamId.orEmpty(), gameId.orEmpty())
    }
}
