/*
 * Loads NBA game info for a team and game from the repository, turning any exception from the call
 * into a failed Result instead of throwing it.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaGameInfoResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNbaGameDetailsInfoUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(
        teamId: String,
        gameId: String
    ): Result<NbaGameInfoResponseDto> {
        return runCatching {
            repository.getNbaGameInfo(teamId, gameId)
        }
    }
}
