/*
 * Opens the NBA app's team hub on statistics and reads the stats page once loading ends. It checks
 * the league rankings as rows of three, each entry a name resource, a value and an ordinal rank.
 * It also checks the players' season stats.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaTeamStats

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The statistics tab of the NBA app (stubs/app "court"): league rankings and the players' season stats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstNbaTeamStatsFragmentTest : ScreenTest() {

    @Test
    fun leagueRankingsInRowsOfThreeAndPlayersWithStats() {
        val team = TeamScreens.openTeam(TeamScreens.start("court"), "statistics")
        // The NBA hub puts a Leaders tab between Statistics and Standings and has no Staff tab.
        assertEquals(listOf("Roster", "Statistics", "Leaders", "Standings"), TeamScreens.tabs(team))
        // The page is read only once its holder stops loading.
        val stats = TeamScreens.page<VstNbaTeamStatsFragment>(team) { !it.viewModel.viewStateHolder.isLoading }
        val state = stats.viewModel.viewStateHolder

        // a fixed order of the stats the response has (blocks and free throws are missing: no gap),
        // percentages as such, ranks as ordinals
        assertEquals(
            listOf(
                listOf(Triple(R.string.vst_points, "114.2", "4th"), Triple(R.string.vst_assists, "26.1", "9th"),
                    Triple(R.string.vst_rebounds, "44", "12th")),
                listOf(Triple(R.string.vst_steals, "7.1", "21st"), Triple(R.string.vst_field_goal_percent_1, "49.3%", "2nd"),
                    Triple(R.string.vst_three_point_percent, "38.1%", "3rd"))
            ),
            state.leagueRankingValues.map { row -> row.map { Triple(it.statNameRes, it.value, it.ranking) } }
        )
        // a player without stats is left out; names are short, shooting ratios in percent
        assertEquals(listOf("M. Hart", "L. Nash"), state.playerStats.map { it.playerName })
        // The first player's field goal, free throw and three-point ratios are in percent; a whole
        // value such as 88 shows no decimals.
        assertEquals(listOf("51.2", "88", "38.5"), state.playerStats[0].run { listOf(fgp, ftp, tpp) })
        // For the second player, a three-point ratio of zero shows as 0.
        assertEquals(listOf("21", "38", "0"), state.playerStats[1].run { listOf(number, gp, tpp) })
    }
}
