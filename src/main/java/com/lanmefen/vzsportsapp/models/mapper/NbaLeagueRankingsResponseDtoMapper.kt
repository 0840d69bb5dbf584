/*
 * Builds a matchup season-stats table that compares two NBA teams from a league-rankings response.
 * It reads the first rankings entry for each side and looks up seven stat keys. Each value goes
 * through the round and useWholeNumberAsString extensions, and ratio stats are first multiplied by
 * 100 and given a percent suffix. Each stat becomes one VstSeasonStatsEntry pairing the opponent
 * and home values. A missing team, empty rankings or absent key yields an empty string instead of
 * failing, so all seven rows are always produced.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.round
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings.NbaLeagueRankingsResponseDto
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsEntry

fun NbaLeagueRankingsResponseDto.toNbaMatchupSeasonStatsData(team1Logo: String, team2Logo: String): VstSeasonStatsData {
    // Only the first rankings entry per team is read. A null team, null rankings or empty list
    // gives null here, and every value for that side then falls back to an empty string.
    val opponentTeamStat = opponentTeam?.rankings?.getOrNull(0)
    val homeTeamStat = homeTeam?.rankings?.getOrNull(0)

    // Rows are appended in a fixed order (PPG, RPG, SPG, BPG, FG%, 3P%, FT%), and the returned
    // stats list keeps that order.
    val opponentList = mutableListOf<VstSeasonStatsEntry>()

    val opponentTeamPointsPerGame = (opponentTeamStat?.get("pts")?.value)?.round(1)?.useWholeNumberAsString() ?: ""
    val homePointsPerGame = (homeTeamStat?.get("pts")?.value)?.round(1)?.useWholeNumberAsString() ?: ""
    // Each entry takes the opponent value first, then the label, then the home value; swapping the
    // arguments would put the numbers under the wrong team.
    val ppg = VstSeasonStatsEntry(opponentTeamPointsPerGame, "PPG", homePointsPerGame)
    opponentList.add(ppg)

    val opponentTeamReboundsPerGame = (opponentTeamStat?.get("reb")?.value)?.round(1)?.useWholeNumberAsString() ?: ""
    val homeReboundsPerGame = (homeTeamStat?.get("reb")?.value)?.round(1)?.useWholeNumberAsString() ?: ""
    val rpg = VstSeasonStatsEntry(opponentTeamReboundsPerGame, "RPG", homeReboundsPerGame)
    opponentList.add(rpg)

    val opponentTeamStealsPerGame = opponentTeamStat?.get("stl")?.value?.round(1)?.useWholeNumberAsString() ?: ""
    val homeStealsPerGame = homeTeamStat?.get("stl")?.value?.round(1)?.useWholeNumberAsString() ?: ""
    val spg = VstSeasonStatsEntry(opponentTeamStealsPerGame, "SPG", homeStealsPerGame)
    opponentList.add(spg)

    val opponentTeamBlocksPerGame = opponentTeamStat?.get("blk")?.value?.round(1)?.useWholeNumberAsString() ?: ""
    val homeBlocksPerGame = homeTeamStat?.get("blk")?.value?.round(1)?.useWholeNumberAsString() ?: ""
    val bpg = VstSeasonStatsEntry(opponentTeamBlocksPerGame, "BPG", homeBlocksPerGame)
    opponentList.add(bpg)

    // Ratios are scaled to percentages; a "%" suffix is added only to non-blank values
    val opponentTeamFieldGoalPercentage = (opponentTeamStat?.get("fgp")?.value)?.let { it * 100 }
        ?.round(1)?.useWholeNumberAsString()?.let {
            // For example, a stored fgp of 0.456 becomes roughly 45.6 after the multiplication, is
            // then formatted, and gains the trailing % only if the formatted text is non-blank.
            if (it.isNotBlank()) "$it%" else it
        } ?: ""
    val homeFieldGoalPercentage = (homeTeamStat?.get("fgp")?.value)?.let { it * 100 }
        ?.round(1)?.useWholeNumberAsString()?.let{
            if (it.isNotBlank()) "$it%" else it
        } ?: ""
    // The FG%, 3P% and FT% rows use the same scale, format and suffix chain. The keys fgp, tpp and
    // ftp must match the response's map keys exactly, or the row stays blank.
    val fgp = VstSeasonStatsEntry(opponentTeamFieldGoalPercentage, "FG%", homeFieldGoalPercentage)
    opponentList.add(fgp)

    val opponentTeamThreePtPercentage = (opponentTeamStat?.get("tpp")?.value)?.let { it * 100 }
        ?.round(1)?.useWholeNumberAsString()?.let {
            if (it.isNotBlank()) "$it%" else it
        } ?: ""
    val homeThreePtPercentage = (homeTeamStat?.get("tpp")?.value)?.let { it * 100 }
        ?.round(1)?.useWholeNumberAsString()?.let {
            if (it.isNotBlank()) "$it%" else it
        } ?: ""
    val tpp = VstSeasonStatsEntry(opponentTeamThreePtPercentage, "3P%", homeThreePtPercentage)
    opponentList.add(tpp)

    val opponentTeamFreeThrowPercentage = (opponentTeamStat?.get("ftp")?.value)?.let { it * 100 }
        ?.round(1)?.useWholeNumberAsString()?.let {
            if (it.isNotBlank()) "$it%" else it
        } ?: ""
    val homeFreeThrowPercentage = (homeTeamStat?.get("ftp")?.value)?.let { it * 100 }?.round(1)?.useWholeNumberAsString()?.let{
        if (it.isNotBlank()) "$it%" else it
    } ?: ""
    val ftp = VstSeasonStatsEntry(opponentTeamFreeThrowPercentage, "FT%", homeFreeThrowPercentage)
    opponentList.add(ftp)

    // team1Logo is passed as the home logo (the home column, team2) and team2Logo as the opponent
    // logo (team1, the column the opponent values fill), so callers must
    // pass them in that order.
    return VstSeasonStatsData(
        team2LogoUrl = team1Logo,
        team1LogoUrl = team2Logo,
        stats = opponentList,
    )
}
