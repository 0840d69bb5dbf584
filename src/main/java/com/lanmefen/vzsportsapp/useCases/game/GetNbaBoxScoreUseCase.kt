/*
 * Fetches an NBA box score for a team and game and turns it into per-team display data, adding
 * logos from the already-loaded game info. invoke wraps the fetch in runCatching, then mapCatching
 * builds each side through the companion helper. An exception from either the fetch or the mapping
 * therefore ends up as a failed Result.
 */
package com.lanmefen.vzsportsapp.useCases.game

import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.boxScore.NbaBoxScoreTeamDto
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaGameInfoResponseDto
import com.lanmefen.vzsportsapp.models.mapper.toNbaBoxScorePlayerData
import com.lanmefen.vzsportsapp.network.sports.SportsRepository
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore.NbaBoxScoreData
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore.NbaBoxScoreTeamData

class GetNbaBoxScoreUseCase(private val repository: SportsRepository) {

    suspend operator fun invoke(
        sportTeamId: String,
        gameInfo: NbaGameInfoResponseDto?
    ): Result<NbaBoxScoreData> {
        return runCatching {
            repository.getNbaBoxScore(sportTeamId, gameInfo?.gameId.orEmpty())
        }.mapCatching { response ->
            val homeTeamData = prepareNbaBoxScoreTeamData(response.homeTeam)
                ?.copy(teamLogoUrl = gameInfo?.homeTeam?.logo.orEmpty())
            // copy replaces the empty logo the helper sets with the one from gameInfo; a missing
            // team stays null and skips the copy.
            val awayTeamData = prepareNbaBoxScoreTeamData(response.visitTeam)
                ?.copy(teamLogoUrl = gameInfo?.visitTeam?.logo.orEmpty())

            NbaBoxScoreData(
                home = homeTeamData,
                visit = awayTeamData
            )
        }
    }

    private companion object {
        fun prepareNbaBoxScoreTeamData(
            team: NbaBoxScoreTeamDto?
        ): NbaBoxScoreTeamData? {
            if (team == null) return null

            // Sorting once by last name gives bench, starters and the name map the same order;
            // null playerStats yields empty lists.
            val sortedStats = team.playerStats
                ?.asSequence()
                ?.sortedBy { it.lastName }
                ?.toList()
                .orEmpty()

            // Players without a position are on the bench
            val benchPlayers = sortedStats
                .filter { it.position.isNullOrBlank() }

            // This is the exact complement of benchPlayers, so each player lands in one list.
            val onCourtPlayers = sortedStats
                .filterNot { it.position.isNullOrBlank() }

            return NbaBoxScoreTeamData(
                teamName = team.name.orEmpty(),
                teamLogoUrl = "",
                bench = benchPlayers.map { it.toNbaBoxScorePlayerData() },
                starting = onCourtPlayers.map { it.toNbaBoxScorePlayerData() },
                playerNameToIdMap = LinkedHashMap(sortedStats.associate {
                    // Null name parts are dropped, so first "A" with a null last name gives "A".
                    val playerName = listOfNotNull(
                        it.firstName,
                        it.lastName
                    ).joinToString(" ")

                    // A missing id maps to -1; with duplicate full names, associate keeps only the
                    // later player's id.
                    playerName to (it.playerId ?: -1)
                })
            )
        }
    }
}
