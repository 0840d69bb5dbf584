/*
 * Asks SportsRepository for a game's NHL events, returning a Result instead of throwing.
 */
package com.lanmefen.vzsportsapp.useCases.game.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events.NhlGameEventsResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

/**
 * UseCase for fetching NHL game events
 */
class GetNhlGameEventsUseCase(private val repository: SportsRepository) {
    suspend operator fun invoke(
        sportTeamId: String?,
        gameId: String?
    ): Result<NhlGameEventsResponseDto> = runCatching {
        // A null team or game id is passed on as an empty string.
        repository.getNhlGameEvents(sportTeamId.orEmpty(), gameId.orEmpty())
    }
}
