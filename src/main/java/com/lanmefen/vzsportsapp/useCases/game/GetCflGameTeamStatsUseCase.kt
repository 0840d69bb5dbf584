/*
 * Fetches a team's game stats from the repository and maps them to a list of team stats models.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dataModels.game.GameTeamStatsDataModel
import com.lanmefen.vzsportsapp.models.mapper.toGameTeamStatsDataModel
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetCflGameTeamStatsUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(
        sportTeamId: String,
        gameId: String
    ): Result<List<GameTeamStatsDataModel>> = runCatching {
        // The mapping runs inside runCatching, so its exceptions also yield Result.failure.
        repository.getCflGameTeamStats(sportTeamId, gameId).toGameTeamStatsDataModel()
    }
}
