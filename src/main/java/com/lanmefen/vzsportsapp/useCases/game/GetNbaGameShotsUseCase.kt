/*
 * Fetches the shots of one NBA game by team and game id and returns the repository's DTO
 * unchanged, turning any exception into a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.nbaShots.NbaShotsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNbaGameShotsUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(sportTeamId: String, gameId: String): Result<NbaShotsResponseDto?> {
        return runCatching {
            repository
                .getNbaGameShots(sportTeamId, gameId)
        }
    }
}
