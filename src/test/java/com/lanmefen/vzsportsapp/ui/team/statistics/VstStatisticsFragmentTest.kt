/*
 * Checks the statistics page of the team screen in two apps, "harbor" and "gridiron". Each test
 * opens the team screen on its statistics section and takes the statistics fragment once its view
 * model holds at least one table. It then compares each table's names, column headers and row
 * cells. For "gridiron" it also checks the leaders state held in the same view model.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The statistics tab of the MLS app hfc and the CFL app (stubs/app "gridiron"): each provider's tables and leaders from stubs/app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstStatisticsFragmentTest : ScreenTest() {

    @Test
    fun mlsSeasonTableShowsEachPlayersStatsInItsColumns() {
        val team = TeamScreens.openTeam(TeamScreens.start("harbor"), "statistics")
        val stats = TeamScreens.page<VstStatisticsFragment>(team) { it.viewModel.viewStateHolder.statsTableConfigurationList.isNotEmpty() }
        val table = stats.viewModel.viewStateHolder.statsTableConfigurationList.single()
        assertEquals(listOf("POS", "GP", "GS", "G", "A", "SHTS", "SOG"), table.columnsHeaders)
        // the position shows its first letter; goals are read under either of their names
        assertEquals(listOf("F", "14", "12", "8", "3", "30", "15"), table.entries[0].stats)
        // Only the first six cells of this row are compared, so its seventh column is left
        // unchecked.
        assertEquals(listOf("M", "15", "15", "2", "6", "12"), table.entries[1].stats.take(6))
    }

    @Test
    fun cflTablesKeepEveryUnitAndLeadersShowTheirYardsGrouped() {
        val team = TeamScreens.openTeam(TeamScreens.start("gridiron"), "statistics")
        val stats = TeamScreens.page<VstStatisticsFragment>(team) { it.viewModel.viewStateHolder.statsTableConfigurationList.isNotEmpty() }
        val state = stats.viewModel.viewStateHolder
        val tables = state.statsTableConfigurationList
        // every unit has its table, with no rows where the response has none
        assertEquals(
            listOf("PASSING", "RUSHING", "RECEIVING", "FIELD GOALS & CONVERTS", "PUNTING & KICKOFFS", "PUNT & KICK RETURNS", "DEFENSE"),
            tables.map { it.name }
        )
        // Units with no rows still get a table. Three of the seven tables here hold one row each,
        // and the other four are empty.
        assertEquals(listOf(1, 1, 0, 0, 0, 0, 1), tables.map { it.entries.size })
        assertEquals("D. Frost", tables[0].entries.single().name)
        assertEquals(listOf("250", "380", "65.8", "3120", "7", "21"), tables[0].entries.single().stats)
        // a stat the response lacks shows as "-"
        assertEquals(listOf("140", "812", "5.8", "61", "6", "-", "-"), tables[1].entries.single().stats)
        assertEquals(listOf("64", "5", "2", "4", "1", "22", "22"), tables[6].entries.single().stats)
        // Leaders show the player name with no space after the initial, and the value with a
        // thousands separator, so 3120 in the passing table appears as 3,120.
        assertEquals(
            listOf(Triple("D.Frost", "PASSING YARDS", "3,120"), Triple("E.Park", "RUSHING YARDS", "812")),
            state.leadersState.leaders.map { Triple(it.playerName, it.statName, it.statValue) }
        )
    }
}
