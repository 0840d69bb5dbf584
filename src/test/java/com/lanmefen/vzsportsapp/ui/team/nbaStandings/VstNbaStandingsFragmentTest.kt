/*
 * Opens the NBA app's team hub on standings and turns the rows into short labels, so a whole view
 * can be compared as one list. The division view is read first. The test then sends tab changes
 * through the view model and waits on currentSegmentType before reading the next view.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** NBA standings in the team hub of the NBA app (stubs/app "court"): divisions, conferences by rank, tournament groups. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstNbaStandingsFragmentTest : ScreenTest() {

    /**
     * Header rows become EAST: or WEST:, where any title other than the eastern one counts as
     * west. Table headers become their title and their top margin in whole units, and team rows
     * their name. In the tournament view the second group's header carries 25 rather than 10.
     */
    private fun rows(state: VstNbaStandingsViewStateHolder) = state.rows.map { row ->
        when (row) {
            is VstNbaStandingsRow.Header -> if (row.titleRes == R.string.vst_eastern) "EAST:" else "WEST:"
            is VstNbaStandingsRow.TableHeader -> "${row.title}/${row.marginTop.value.toInt()}"
            is VstNbaStandingsRow.Regular -> row.data.name
        }
    }

    @Test
    fun divisionsThenConferencesByRankThenTournamentGroups() {
        val team = TeamScreens.openTeam(TeamScreens.start("court"), "standings")
        val standings = TeamScreens.page<VstNbaStandingsFragment>(team) { it.viewModel.viewStateHolder.rows.isNotEmpty() }
        val state = standings.viewModel.viewStateHolder
        // the app's tournament menu (stubs/app menus/102/61) adds the tournament tab
        assertEquals(listOf(VstNbaStandingsType.Division, VstNbaStandingsType.Conference, VstNbaStandingsType.Tournament), state.tabs)
        assertEquals(
            listOf("EAST:", "CENTRAL/10", "Bayside", "Lakeport", "ATLANTIC/10", "Harbor",
                "WEST:", "SOUTHWEST/10", "Redrock", "PACIFIC/10", "Sunvale"),
            rows(state)
        )
        // games back within the division: Lakeport trails Bayside by 7
        assertEquals(listOf("-", "7", "-", "-", "-"), state.rows.filterIsInstance<VstNbaStandingsRow.Regular>().map { it.data.gb })

        standings.viewModel.handleEvent(VstNbaStandingsEvent.OnTabChanged(VstNbaStandingsType.Conference.index))
        Screens.settle("conference view") { state.currentSegmentType == VstNbaStandingsType.Conference }
        // The conference view drops the division titles, leaving each table header with an empty
        // title, and sorts the teams by rank within each conference.
        assertEquals(listOf("EAST:", "/10", "Bayside", "Harbor", "Lakeport", "WEST:", "/10", "Sunvale", "Redrock"), rows(state))

        standings.viewModel.handleEvent(VstNbaStandingsEvent.OnTabChanged(VstNbaStandingsType.Tournament.index))
        Screens.settle("tournament view") { state.currentSegmentType == VstNbaStandingsType.Tournament }
        // Tournament groups keep their own order rather than the conference rank: in the first
        // eastern group Harbor comes before Bayside.
        assertEquals(
            listOf("EAST:", "EAST A/10", "Harbor", "Bayside", "EAST B/25", "Lakeport", "WEST:", "WEST A/10", "Sunvale", "Redrock"),
            rows(state)
        )
    }
}
