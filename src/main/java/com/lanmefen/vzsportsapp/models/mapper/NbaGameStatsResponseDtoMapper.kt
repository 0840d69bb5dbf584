/*
 * Builds the season stats comparison for an NBA game from a stats response, pairing the visiting
 * team's figures with the home team's in each row. The three shooting rows combine made and
 * attempted counts with a computed percentage, while the other six rows show single counts. A
 * missing team, stats object or field falls back to 0, so every row is still produced and the list
 * always holds nine entries in a fixed order.
 */
package com.lanmefen.vzsportsapp.models.mapper

import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.extensions.round
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsEntry
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.gameStats.NbaGameStatsResponseDto

/**
 * Callers must pass both logo URLs; headerRes defaults to the season stats string, and the result
 * always uses a fixed 100.dp stat width.
 */
fun NbaGameStatsResponseDto.toVstSeasonStatsData(
    headerRes: Int = R.string.vst_season_stats,
    homeTeamLogoUrl: String,
    visitTeamLogoUrl: String,
): VstSeasonStatsData {
    // Column 1 (team1) is always the visiting team and column 2 (team2) the home team, for both
    // the logos and every row value, so swapping the logo arguments would mismatch logos and
    // numbers.
    return VstSeasonStatsData(
        team1LogoUrl = visitTeamLogoUrl,
        team2LogoUrl = homeTeamLogoUrl,
        stats = buildList<VstSeasonStatsEntry> {
            // Each shooting cell reads "made/attempted (pct%)", where the percentage is made as a
            // double divided by attempted, times 100, then passed through round(1) and
            // useWholeNumberAsString; for 5 made of 10 attempted the division gives 50.0 before
            // those steps. A null attempted count makes the divisor 1, while a null made count
            // ends the chain in null, so the cell shows 0%. The cell also shows 0% if anything
            // inside runCatching throws.
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.fieldGoalsMade ?: 0}/${ this@toVstSeasonStatsData.visitTeam?.stats?.fieldGoalsAttempted ?: 0} " +
                            "(${runCatching{ this@toVstSeasonStatsData.visitTeam?.stats?.fieldGoalsMade?.toDouble()?.div(this@toVstSeasonStatsData.visitTeam?.stats?.fieldGoalsAttempted ?: 1)?.times(100.0)?.round(1)?.useWholeNumberAsString() }.getOrNull() ?: 0}%)",
                    name = "FIELD GOALS",
                    team2Value = "${ this@toVstSeasonStatsData.homeTeam?.stats?.fieldGoalsMade ?: 0}/${this@toVstSeasonStatsData.homeTeam?.stats?.fieldGoalsAttempted ?: 0} " +
                            "(${runCatching{ this@toVstSeasonStatsData.homeTeam?.stats?.fieldGoalsMade?.toDouble()?.div(this@toVstSeasonStatsData.homeTeam?.stats?.fieldGoalsAttempted ?: 1)?.times(100.0)?.round(1)?.useWholeNumberAsString() }.getOrNull() ?: 0}%)"
                )
            )
            // Three pointers reuse the field goal pattern exactly; the row label is a literal
            // string rather than a resource, so it is not localized through headerRes-style
            // strings.
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.threePointersMade ?: 0}/${this@toVstSeasonStatsData.visitTeam?.stats?.threePointersAttempted ?: 0} " +
                            "(${runCatching{ this@toVstSeasonStatsData.visitTeam?.stats?.threePointersMade?.toDouble()?.div(this@toVstSeasonStatsData.visitTeam?.stats?.threePointersAttempted ?: 1)?.times(100.0)?.round(1)?.useWholeNumberAsString() }.getOrNull() ?: 0}%)",
                    name = "3 POINTERS",
                    team2Value = "${this@toVstSeasonStatsData.homeTeam?.stats?.threePointersMade ?: 0}/${this@toVstSeasonStatsData.homeTeam?.stats?.threePointersAttempted ?: 0} " +
                            "(${runCatching{ this@toVstSeasonStatsData.homeTeam?.stats?.threePointersMade?.toDouble()?.div(this@toVstSeasonStatsData.homeTeam?.stats?.threePointersAttempted ?: 1)?.times(100.0)?.round(1)?.useWholeNumberAsString() }.getOrNull() ?: 0}%)"
                )
            )
            // Free throws follow the same pattern, and the list keeps rows in the order they are
            // added here.
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.freeThrowsMade ?: 0}/${this@toVstSeasonStatsData.visitTeam?.stats?.freeThrowsAttempted ?: 0} " +
                            "(${runCatching{ this@toVstSeasonStatsData.visitTeam?.stats?.freeThrowsMade?.toDouble()?.div(this@toVstSeasonStatsData.visitTeam?.stats?.freeThrowsAttempted ?: 1)?.times(100.0)?.round(1)?.useWholeNumberAsString() }.getOrNull() ?: 0}%)",
                    name = "FREE THROWS",
                    team2Value = "${this@toVstSeasonStatsData.homeTeam?.stats?.freeThrowsMade ?: 0}/${this@toVstSeasonStatsData.homeTeam?.stats?.freeThrowsAttempted ?: 0} " +
                            "(${runCatching{ this@toVstSeasonStatsData.homeTeam?.stats?.freeThrowsMade?.toDouble()?.div(this@toVstSeasonStatsData.homeTeam?.stats?.freeThrowsAttempted ?: 1)?.times(100.0)?.round(1)?.useWholeNumberAsString() }.getOrNull() ?: 0}%)"
                )
            )
            // From this row on, each cell is just the count as text, with 0 when the team, its
            // stats or the field is missing.
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.defensiveRebounds ?: 0}",
                    name = "DEF.REBOUNDS",
                    team2Value = "${this@toVstSeasonStatsData.homeTeam?.stats?.defensiveRebounds ?: 0}"
                )
            )
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.offensiveRebounds ?: 0}",
                    name = "OFF.REBOUNDS",
                    team2Value = "${this@toVstSeasonStatsData.homeTeam?.stats?.offensiveRebounds ?: 0}"
                )
            )
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.assists ?: 0}",
                    name = "ASSISTS",
                    team2Value = "${this@toVstSeasonStatsData.homeTeam?.stats?.assists ?: 0}"
                )
            )
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.blocks ?: 0}",
                    name = "BLOCKS",
                    team2Value = "${this@toVstSeasonStatsData.homeTeam?.stats?.blocks ?: 0}"
                )
            )
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.steals ?: 0}",
                    name = "STEALS",
                    team2Value = "${this@toVstSeasonStatsData.homeTeam?.stats?.steals ?: 0}"
                )
            )
            // Turnovers is the ninth and last row; since every add is unconditional, the list size
            // never depends on the data.
            add(
                VstSeasonStatsEntry(
                    team1Value = "${this@toVstSeasonStatsData.visitTeam?.stats?.turnovers ?: 0}",
                    name = "TURNOVERS",
                    team2Value = "${this@toVstSeasonStatsData.homeTeam?.stats?.turnovers ?: 0}"
                )
            )

        },
        headerRes = headerRes,
        statWidth = 100.dp
    )
}
