/*
 * Opens the NHL app's team hub on standings and compares its tables by team names. The division
 * view comes first. After a tab change sent by index, the wild-card view follows, where the race
 * table also carries highlight and separator flags per row.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** NHL standings in the team hub of the NHL app (stubs/app "ice"): divisions by rank, then the wild-card race. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstNhlStandingsFragmentTest : ScreenTest() {

    @Test
    fun divisionsSortByRankAndTheWildCardViewMovesWildCardTeamsOutOfTheirDivisions() {
        val team = TeamScreens.openTeam(TeamScreens.start("ice"), "standings")
        val standings = TeamScreens.page<VstNhlStandingsFragment>(team) { it.viewModel.viewStateHolder.standingsTableDataList.isNotEmpty() }
        val state = standings.viewModel.viewStateHolder
        // This order is what the index 1 sent below refers to: Division, WildCard, Conference.
        assertEquals(listOf(VstNhlStandingsType.Division, VstNhlStandingsType.WildCard, VstNhlStandingsType.Conference), state.tabs)
        assertEquals(
            listOf(listOf("Ridgeview"), listOf("Lakeside", "Harbor", "Northgate"), listOf("Millbrook", "Oakport", "Pinecrest")),
            state.standingsTableDataList.map { table -> table.standings.map { it.data.name } }
        )
        // The first division's single team shows games played, wins and losses as strings.
        assertEquals(listOf("30", "19", "8"), state.standingsTableDataList.first().standings.single().data.run { listOf(gp, w, l) })

        standings.viewModel.handleEvent(VstNhlStandingsEvent.OnTabChanged(1))
        Screens.settle("wild card view") { state.currentSegmentType == VstNhlStandingsType.WildCard }
        val tables = state.standingsTableDataList
        // Northgate leaves its division for the race table, which is sorted by its own rank with
        // Northgate between Oakport and Pinecrest.
        assertEquals(
            listOf(listOf("Ridgeview"), listOf("Lakeside", "Harbor"), listOf("Millbrook"), listOf("Oakport", "Northgate", "Pinecrest")),
            tables.map { table -> table.standings.map { it.data.name } }
        )
        // the first two of the race hold the wild cards: marked, with the line below the second
        assertEquals(listOf(true, true, false), tables.last().standings.map { it.highlightBackground })
        // Both flags are per row, and a race of three rows has exactly one separator.
        assertEquals(listOf(false, true, false), tables.last().standings.map { it.showBoldSeparator })
    }
}
