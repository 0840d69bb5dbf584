package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.team.VstTeamFragment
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
        val team = Screens.open<VstTeamFragment>(Screens.start("ice"), "vstice://team?tab=standings")
        var standings: VstNhlStandingsFragment? = null
        Screens.settle("NHL standings") {
            standings = team.childFragmentManager.fragments.filterIsInstance<VstNhlStandingsFragment>().firstOrNull()
            standings?.viewModel?.viewStateHolder?.standingsTableDataList?.isNotEmpty() == true
        }
        val state = standings!!.viewModel.viewStateHolder
        assertEquals(listOf(VstNhlStandingsType.Division, VstNhlStandingsType.WildCard, VstNhlStandingsType.Conference), state.tabs)
        assertEquals(
            listOf(listOf("Ridgeview"), listOf("Lakeside", "Harbor", "Northgate"), listOf("Millbrook", "Oakport", "Pinecrest")),
            state.standingsTableDataList.map { table -> table.standings.map { it.data.name } }
        )

        standings!!.viewModel.handleEvent(VstNhlStandingsEvent.OnTabChanged(1))
        Screens.settle("wild card view") { state.currentSegmentType == VstNhlStandingsType.WildCard }
        val tables = state.standingsTableDataList
        assertEquals(
            listOf(listOf("Ridgeview"), listOf("Lakeside", "Harbor"), listOf("Millbrook"), listOf("Oakport", "Northgate", "Pinecrest")),
            tables.map { table -> table.standings.map { it.data.name } }
        )
        // the first two of the race hold the wild cards: marked, with the line below the second
        assertEquals(listOf(true, true, false), tables.last().standings.map { it.highlightBackground })
        assertEquals(listOf(false, true, false), tables.last().standings.map { it.showBoldSeparator })
    }
}
