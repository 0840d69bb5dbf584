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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The team hub (vst://team?tab=…) of the MLS app hfc: its tabs and standings from stubs/app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstTeamFragmentTest : ScreenTest() {

    @Test
    fun standingsTabOpensOnItsConferencesAndSwitchesToTheWest() {
        val activity = TeamScreens.start("harbor")
        val team = TeamScreens.openTeam(activity, "standings")
        val pager = team.requireView().findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(listOf("Roster", "Statistics", "Standings", "Staff"), TeamScreens.tabs(team))
        assertEquals(2, pager.currentItem)

        val standings = TeamScreens.page<VstStandingsFragment>(team) { it.viewModel.viewStateHolder.standings != null }
        val state = standings.viewModel.viewStateHolder
        // the rows show the short names
        assertEquals(listOf("Harbor", "Bay Utd"), state.standings?.easternConference?.map { it.teamShortName })
        standings.viewModel.handleEvent(VstStandingsEvent.OnTabChanged(VstStandingsType.Western.index))
        Screens.settle("western segment") { state.currentSegmentType == VstStandingsType.Western }
    }
}
