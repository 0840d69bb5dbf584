/*
 * Fetches one player's details and maps them to a PlayerDataModel, and runCatching turns any
 * exception from the fetch or the mapping into a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.player

import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dto.player.toPlayerDataModel
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetPlayerDetailsUseCase(
    private val repository: SportsRepository,
) {
    suspend operator fun invoke(playerId: String): Result<PlayerDataModel> = runCatching {
        repository.getPlayerDetails(playerId).toPlayerDataModel()
    }
}
