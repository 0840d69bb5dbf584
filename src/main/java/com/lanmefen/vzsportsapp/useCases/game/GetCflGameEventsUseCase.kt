/*
 * Fetches a team's game events from the repository and maps them into nested lists of driver event
 * models.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDriverEventDataModel
import com.lanmefen.vzsportsapp.models.mapper.toGameDriverEventsData
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetCflGameEventsUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(
        sportTeamId: String,
        gameId: String
    ): Result<List<List<GameDriverEventDataModel>>> = runCatching {
        // A throw from the fetch or the mapping is returned as Result.failure rather than thrown.
        repository.getCflGameEvents(sportTeamId, gameId).toGameDriverEventsData()
    }
}
