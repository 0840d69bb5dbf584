/*
 * Opens the NHL app's team hub on statistics and, once the page stops loading, checks the leaders
 * and the per-unit tables. A table appears only for a unit that has players. Each row holds the
 * player's name and a list of stat strings in column order.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlTeamStats

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The statistics tab of the NHL app (stubs/app "ice"): the team's leaders and its skater and goalie tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstNhlTeamStatsFragmentTest : ScreenTest() {

    @Test
    fun leadersAndTablesOfTheUnitsThatHavePlayers() {
        val team = TeamScreens.openTeam(TeamScreens.start("ice"), "statistics")
        val stats = TeamScreens.page<VstNhlTeamStatsFragment>(team) { !it.viewModel.viewStateHolder.isLoading }
        val state = stats.viewModel.viewStateHolder

        assertEquals(
            listOf(Triple("L. Holm", "G", "18"), Triple("P. Kerr", "SV%", ".915")),
            state.leaders!!.map { Triple(it.playerName, it.statName, it.statValue) }
        )
        // no defensemen in the response: no table for them
        assertEquals(listOf(R.string.vst_forwards, R.string.vst_goalies), state.statsTableList.map { it.tableNameRes })
        // single() also asserts that the forwards table holds exactly one player.
        val forward = state.statsTableList[0].stats.single()
        // plus-minus signed, a blank stat as "-"
        assertEquals("L. Holm", forward.playerName)
        assertEquals(listOf("40", "18", "12", "30", "+7", "-", "5", "4"), forward.stats)
        // The goalie row ends with the same save percentage the leaders show.
        assertEquals(listOf("30", "18", "9", "3", ".915", "70"), state.statsTableList[1].stats.single().stats)
    }
}
