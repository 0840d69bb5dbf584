/*
 * Builds one NBA player profile by loading league stats and player details in parallel and merging
 * them. The invoke method starts both repository calls as async children and waits for both. It
 * then maps the details to a PlayerDataModel and overlays the stats-derived fields with copy. Only
 * the details call is required: if it fails or returns null, the result is a failure. Missing
 * stats just leave the stat fields as empty strings. Season rows come from the historical stats,
 * followed by one career-total row when any season exists.
 */
package com.lanmefen.vzsportsapp.useCases.player

import com.lanmefen.vzsportsapp.extensions.capitalizeWords
import com.lanmefen.vzsportsapp.extensions.round
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dataModels.player.NbaPlayerStatsBySeasonDataModel
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dto.player.toPlayerDataModel
import com.lanmefen.vzsportsapp.models.mapper.toNbaPlayerStatsDataModelList
import com.lanmefen.vzsportsapp.network.sports.SportsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Holds no state besides the repository, so one instance can serve repeated calls.
 */
class GetNbaPlayerDetailsUseCase(
    private val repository: SportsRepository
) {
    /**
     * Each request error is caught by runCatching, so repository failures come back as a Result
     * instead of being thrown.
     */
    suspend operator fun invoke(
        sportTeamId: String,
        playerId: String,
        leaguePlayerId: String
    ): Result<PlayerDataModel> {
        return withContext(Dispatchers.IO) {
            // Both tasks start before either is awaited, so the two requests run concurrently.
            // runCatching keeps one failure from cancelling the sibling task or the surrounding
            // scope.
            val playerStatsTask = async(Dispatchers.IO) {
                runCatching {
                    repository.getNbaPlayerStats(
                        appId = sportTeamId,
                        leaguePlayerId = leaguePlayerId
                    )
                }
            }

            val playerDetailsTask = async(Dispatchers.IO) {
                runCatching {
                    repository.getPlayerDetails(playerId = playerId)
                }
            }

            // The order of the awaits does not matter, because both results are needed before any
            // mapping starts.
            val playerStatsResult = playerStatsTask.await()
            val playerDetailsResult = playerDetailsTask.await()

            val playerStats = playerStatsResult.getOrNull()
            val playerDetails = playerDetailsResult.getOrNull()

            // A stats failure on its own still gives a success; only absent details produce a
            // failure.
            if (playerDetails == null) {
                Result.failure(Exception("No data available"))
            } else {
                val basicPlayerDataModel = playerDetails.toPlayerDataModel()

                val playerNumber = playerDetails.playerNumber
                val position = playerDetails.playerPositionDescription?.lowercase()?.capitalizeWords() ?: ""
                val college = playerDetails.college ?: ""

                // Missing parts become empty slots rather than being dropped. With number,
                // position and college all null, the label is "# |  | ".
                val playerText = listOf("#${playerNumber ?: ""}", position, college)
                    .joinToString(" | ")

                // These header numbers come from the current season as given, without the rounding
                // applied to the career totals.
                val playerPointsPerGame = playerStats?.player?.current?.pts ?: ""
                val playerReboundsPerGame = playerStats?.player?.current?.reb ?: ""
                val playerAssistsPerGame = playerStats?.player?.current?.ast ?: ""
                val playerYearsIn = playerStats?.player?.yearsIn ?: ""

                val playerStatSeasons: MutableList<NbaPlayerStatsBySeasonDataModel> = mutableListOf()

                // Sport Player Stats
                val historicalStats = playerStats?.player?.historicalStats?.toNbaPlayerStatsDataModelList() ?: listOf()
                // Seasons keep the order produced by toNbaPlayerStatsDataModelList.
                playerStatSeasons.addAll(historicalStats)

                // The totals row is only added when there is at least one season, so a player with
                // no history shows no empty total.
                if (historicalStats.isNotEmpty()) {
                    val totalGames = playerStats?.player?.careerAverages?.gp?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalMinutesPlayed = playerStats?.player?.careerAverages?.min?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalPointsPerGame = playerStats?.player?.careerAverages?.pts?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    // Percentage fields are scaled by 100 before rounding, so 0.853 becomes 85.3.
                    // Counts and averages are rounded without scaling.
                    val totalFreeThrowPercentage = (playerStats?.player?.careerAverages?.ftp?.toDouble()?.times(100))?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalOffensiveRebounds = playerStats?.player?.careerAverages?.oreb?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalDefensiveRebounds = playerStats?.player?.careerAverages?.dreb?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalReboundsPerGame = playerStats?.player?.careerAverages?.reb?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalAssistsPerGame = playerStats?.player?.careerAverages?.ast?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalStealsPerGame = playerStats?.player?.careerAverages?.stl?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalFgPercentage = (playerStats?.player?.careerAverages?.fgp?.toDouble()?.times(100))?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalThreePointPercentage = (playerStats?.player?.careerAverages?.tpp?.toDouble()?.times(100))?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalGamesStarted = playerStats?.player?.careerAverages?.gs?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    val totalBlocksPerGame = playerStats?.player?.careerAverages?.blk?.toDouble()?.round(1)?.useWholeNumberAsString() ?: ""
                    // Marked with isTotal and given a blank label and team so it can be told apart
                    // from the season rows.
                    val totalPlayerStats = NbaPlayerStatsBySeasonDataModel(
                        isTotal = true,
                        label = "",
                        team = "",
                        gp = totalGames,
                        min = totalMinutesPlayed,
                        pts = totalPointsPerGame,
                        fgp = totalFgPercentage,
                        ftp = totalFreeThrowPercentage,
                        tpp = totalThreePointPercentage,
                        oreb = totalOffensiveRebounds,
                        dreb = totalDefensiveRebounds,
                        reb = totalReboundsPerGame,
                        ast = totalAssistsPerGame,
                        stl = totalStealsPerGame,
                        gs = totalGamesStarted,
                        bpg = totalBlocksPerGame
                    )
                    // Appended last, so the total always follows every season row.
                    playerStatSeasons.add(totalPlayerStats)
                }

                // copy keeps every field set by toPlayerDataModel except the ones listed here.
                // toList hands out a read-only copy of the mutable list.
                Result.success(
                    basicPlayerDataModel.copy(
                        numberPositionLabel = playerText,
                        ppg = playerPointsPerGame,
                        reb = playerReboundsPerGame,
                        apg = playerAssistsPerGame,
                        yearsIn = playerYearsIn,
                        nbaPlayerStats = playerStatSeasons.toList()
                    )
                )
            }
        }
    }
}
