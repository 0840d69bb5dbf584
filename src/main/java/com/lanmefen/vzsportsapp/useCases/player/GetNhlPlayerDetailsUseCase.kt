/*
 * Builds a player's full NHL details by fetching league stats and general player details at the
 * same time on the IO dispatcher. The details fetch must succeed, while a failed stats fetch only
 * leaves the stat fields at their defaults. The current-season counts, the formatted birth date
 * and the season history with an appended totals row are copied into the model mapped from the
 * details.
 */
package com.lanmefen.vzsportsapp.useCases.player

import com.lanmefen.vzsportsapp.models.dataModels.player.NhlPlayerStatsBySeasonDataModel
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dto.player.toPlayerDataModel
import com.lanmefen.vzsportsapp.models.mapper.toNhlPlayerStatsDataModelList
import com.lanmefen.vzsportsapp.network.sports.SportsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetNhlPlayerDetailsUseCase(private val repository: SportsRepository) {

    suspend operator fun invoke(sportTeamId: String, playerId: String, leaguePlayerId: String):
            Result<PlayerDataModel> =
        withContext(Dispatchers.IO) {
            // Each request runs in its own async with runCatching, so one failing request cannot
            // throw out of the scope and cancel the other.
            val playerStatsDeferred = async(Dispatchers.IO) {
                runCatching {
                    repository.getNhlPlayerStats(sportTeamId, leaguePlayerId)
                }
            }

            val playerDetailsDeferred = async(Dispatchers.IO) {
                runCatching {
                    repository.getPlayerDetails(playerId)
                }
            }

            val playerStatsDto = playerStatsDeferred.await().getOrNull()
            // Only the details result is required: if that fetch failed, the whole call returns a
            // failure even when the stats arrived.
            val playerDetailsDto = playerDetailsDeferred.await().getOrNull()
                ?: return@withContext Result.failure(Exception("No data available"))

            val playerDataModel = playerDetailsDto.toPlayerDataModel()

            val dob = playerStatsDto?.player?.formattedDobWithAge
            // Missing or non-numeric counts fall back to 0, so a gp of "N/A" yields 0 games.
            val gp = playerStatsDto?.player?.currentStat?.gp?.toIntOrNull() ?: 0
            val goals = playerStatsDto?.player?.currentStat?.g?.toIntOrNull() ?: 0
            val assists = playerStatsDto?.player?.currentStat?.a?.toIntOrNull() ?: 0
            // The history is reversed before nulls are dropped, so rows come out in the opposite
            // order to the source list. Missing stats give an empty list and no totals row.
            val historicalStat = playerStatsDto?.player?.historicalStats?.asReversed()?.filterNotNull()
                ?.toNhlPlayerStatsDataModelList() ?: emptyList()

            val list = buildList {
                addAll(historicalStat)

                // Append a totals row summed over all seasons
                if (historicalStat.isNotEmpty()) {
                    // Season values that do not parse as integers add 0 to each total.
                    val totalGp = historicalStat.sumOf { it.gp.toIntOrNull() ?: 0 }.toString()
                    val totalGoals = historicalStat.sumOf { it.g.toIntOrNull() ?: 0 }.toString()
                    val totalAssists = historicalStat.sumOf { it.a.toIntOrNull() ?: 0 }.toString()
                    val totalPoints = historicalStat.sumOf { it.p.toIntOrNull() ?: 0 }.toString()
                    val totalPlusMinus = historicalStat.sumOf { it.plusMinus.toIntOrNull() ?: 0 }
                    // Only positive sums get a plus sign: 5 becomes "+5", while 0 and -3 stay "0"
                    // and "-3".
                    val formattedPlusMinus = if (totalPlusMinus > 0) "+$totalPlusMinus" else totalPlusMinus.toString()

                    add(
                        NhlPlayerStatsBySeasonDataModel(
                            isTotal = true,
                            gp = totalGp,
                            g = totalGoals,
                            a = totalAssists,
                            p = totalPoints,
                            plusMinus = formattedPlusMinus
                        )
                    )
                }
            }
            Result.success(
                playerDataModel.copy(
                    goal = goals,
                    games = gp, assists = assists, dateOfBirthFormatted = dob,
                    nhlPlayerStats = list,
                )
            )
        }
}
