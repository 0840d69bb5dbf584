/*
 * Runs the same standings test once for each stubbed app, taking as parameters the app id, its
 * expected tab titles and the order of its eastern conference. The test opens the hub on the
 * standings tab and checks the tab titles and the pager position. It then waits for the standings
 * page to load and switches that page to the western segment through its view model.
 */
package com.lanmefen.vzsportsapp.ui.team

import androidx.viewpager2.widget.ViewPager2
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.team.standings.VstStandingsEvent
import com.lanmefen.vzsportsapp.ui.team.standings.VstStandingsFragment
import com.lanmefen.vzsportsapp.ui.team.standings.VstStandingsType
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.annotation.Config

/** The team hub (vst://team?tab=…) of the MLS app hfc and the CFL app hgr (stubs/app "gridiron"): its tabs and standings from stubs/app. */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstTeamFragmentTest(private val app: String, private val tabs: List<String>, private val east: List<String>) : ScreenTest() {

    companion object {
        /**
         * Each array is one run, its items in constructor order: app id, tab titles, eastern
         * teams. The name {0} labels each run by its app id.
         */
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun apps() = listOf(
            arrayOf("harbor", listOf("Roster", "Statistics", "Standings", "Staff"), listOf("Harbor", "Bay Utd")),
            arrayOf("gridiron", listOf("Roster", "Statistics", "Standings"), listOf("Harbor", "Lakeshore", "Steel City")),
        )
    }

    @Test
    fun standingsTabOpensOnItsConferencesAndSwitchesToTheWest() {
        val activity = TeamScreens.start(app)
        val team = TeamScreens.openTeam(activity, "standings")
        val pager = team.requireView().findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(tabs, TeamScreens.tabs(team))
        // Standings is the third tab in both apps, so the deep link must leave the pager at index
        // 2.
        assertEquals(2, pager.currentItem)

        val standings = TeamScreens.page<VstStandingsFragment>(team) { it.viewModel.viewStateHolder.standings != null }
        val state = standings.viewModel.viewStateHolder
        // the rows show the short names
        assertEquals(east, state.standings?.easternConference?.map { it.teamShortName })
        // The switch goes by the segment's index, and the wait passes once the holder reports the
        // western segment.
        standings.viewModel.handleEvent(VstStandingsEvent.OnTabChanged(VstStandingsType.Western.index))
        Screens.settle("western segment") { state.currentSegmentType == VstStandingsType.Western }
    }
}
