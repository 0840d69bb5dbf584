/*
 * Fetches one NBA game's event feed and converts it to an events data model, passing each team's
 * color and logo keyed by its lowercased abbreviation. Missing game info falls back to empty keys
 * and logos, transparent colors and an empty game id.
 */
package com.lanmefen.vzsportsapp.useCases.game

import androidx.compose.ui.graphics.Color
import com.lanmefen.vzsportsapp.extensions.toColor
import com.lanmefen.vzsportsapp.extensions.toEventsDataModel
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventsDataModel
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaGameInfoResponseDto
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetNbaGameEventsUseCase(
    private val repository: SportsRepository
) {
    suspend operator fun invoke(sportTeamId: String, gameInfo: NbaGameInfoResponseDto?): Result<NbaGameEventsDataModel?> {
        // Team colors and logos keyed by the lowercased team abbreviation
        val colorPairs = buildMap {
            // If both abbreviations are missing or match after lowercasing, the visiting team's
            // entry overwrites the home entry under the same key.
            put(gameInfo?.homeTeam?.abbr?.lowercase() ?: "", gameInfo?.homeTeam?.color?.toColor(Color.Transparent) ?: Color.Transparent)
            put(gameInfo?.visitTeam?.abbr?.lowercase() ?: "", gameInfo?.visitTeam?.color?.toColor(Color.Transparent) ?: Color.Transparent)
        }

        val logoPair = buildMap {
            put( gameInfo?.homeTeam?.abbr?.lowercase() ?: "", gameInfo?.homeTeam?.logo ?: "")
            put(
                gameInfo?.visitTeam?.abbr?.lowercase() ?: "", gameInfo?.visitTeam?.logo ?: "")
        }
        // An exception from the fetch or from the mapCatching conversion comes back as a failed
        // Result instead of being thrown.
        return runCatching {
            repository
                .getNbaGameEvents(sportTeamId, gameInfo?.gameId ?: "")
        }
            .mapCatching { it.toEventsDataModel(colorPairs, logoPair ,homeTeam = gameInfo?.homeTeam, visitTeam = gameInfo?.visitTeam) }
    }
}
