/*
 * Fetches standings and converts them to a data model, returned as a Result.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dataModels.standings.StandingsDataModel
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetStandingsUseCase(
    private val repository: SportsRepository,
) {
    suspend operator fun invoke(): Result<StandingsDataModel> {
        // mapCatching yields a nested Result, and getOrElse flattens it so that fetch and
        // conversion errors both come back as one failure.
        return runCatching { repository.getStandings() }
            .mapCatching { standings -> Result.success(standings.toStandingsDataModel()) }
            .getOrElse { error -> Result.failure(error) }
    }
}
