/*
 * Fetches one NHL game's info by team and game id and returns the repository's DTO unchanged,
 * turning any exception into a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlGameInfoDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNhlGameInfoUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(teamId: String, gameId: String): Result<NhlGameInfoDto?> {
        return runCatching {
            repository
                .getNhlGameInfo(teamId, gameId)
        }
    }
}
