/*
 * Loads players from the repository and maps each to a player data model, wrapping any thrown
 * exception in a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.player

import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dto.player.toPlayerDataModel
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetPlayersUseCase(private val repository: SportsRepository) {

    suspend operator fun invoke(sportType: SportType? = null): Result<List<PlayerDataModel>> =
        runCatching {
            // Position shortcuts apply unless sportType is NBA, so a null sportType gets them too.
            repository.getPlayers().mapIndexed { index, playerDTO ->
                playerDTO.toPlayerDataModel(
                    sportType,
                    usePositionShortcut = sportType != SportType.NBA,
                    index
                )
            }
        }
}
