/*
 * Fetches a sport schedule from SportsRepository and turns it into GameDataModel items sorted by
 * start date, wrapped in a Result. invoke picks a branch by sport type: NBA and NHL have their own
 * repository calls and id filters, and every other type uses the generic schedule. Each branch
 * drops entries with a null or blank id, maps the rest, then sorts. Any exception from the fetch
 * or the mapping becomes a failed Result instead of being thrown.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dto.game.GameDto
import com.lanmefen.vzsportsapp.models.dto.nbaGame.NbaGameDto
import com.lanmefen.vzsportsapp.models.dto.nhlGame.NhlGameDto
import com.lanmefen.vzsportsapp.models.mapper.toGameDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

/**
 * Use case to get games
 */
class GetGamesUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(app: AppConfiguration.SportApp? = null): Result<List<GameDataModel>> {
        // Falls back to MLS whenever app?.sportType is null, including when no app is passed.
        val sportType = app?.sportType ?: SportType.MLS
        
        return when (sportType) {
            SportType.NBA -> getNBAGames(app)
            SportType.NHL -> getNHLGames(app)
            else -> getGames(sportType)
        }
    }
    
    /**
     * Hands the app to the mapper, whereas getGames passes the sport type and an index.
     */
    private suspend fun getNBAGames(app: AppConfiguration.SportApp?): Result<List<GameDataModel>> {
        return runCatching { repository.getNbaSchedule() }
            .mapCatching { games ->
                games
                    .filter { !it.nbaId.isNullOrBlank() }
                    .map { nbaGameDto ->
                        nbaGameDto.toGameDataModel(app)
                    }
                    .sortedBy { it.startDate }
            }
    }
    
    private suspend fun getNHLGames(app: AppConfiguration.SportApp?): Result<List<GameDataModel>> {
        return runCatching { repository.getNhlSchedule() }
            .mapCatching { games ->
                games
                    .filter { !it.nhlId.isNullOrBlank() }
                    .map { nhlGameDto ->
                        nhlGameDto.toGameDataModel(app)
                    }
                    .sortedBy { it.startDate }
            }
    }
    
    private suspend fun getGames(sportType: SportType): Result<List<GameDataModel>> {
        return runCatching { repository.getSchedule() }
            .mapCatching { games ->
                games
                    .filter { !it.gameId.isNullOrBlank() }
                    .mapIndexed { index, gameDto ->
                        gameDto.toGameDataModel(sportType, index)
                    }
                    .sortedBy { it.startDate }
            }
    }
}
