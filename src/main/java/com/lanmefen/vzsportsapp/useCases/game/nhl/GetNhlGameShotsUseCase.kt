/*
 * Loads a game's NHL shot data from SportsRepository, and any exception raised by the call is
 * caught into a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.game.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.shots.NhlShotsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

/**
 * UseCase for fetching NHL game shots
 */
class GetNhlGameShotsUseCase(private val repository: SportsRepository) {
    suspend operator fun invoke(
        sportTeamId: String?,
        gameId: String?
    ): Result<NhlShotsResponseDto> = runCatching {
        // Null ids are replaced with empty strings.
        repository.getNhlGameShots(sportTeamId.orEmpty(), gameId.orEmpty())
    }
}
