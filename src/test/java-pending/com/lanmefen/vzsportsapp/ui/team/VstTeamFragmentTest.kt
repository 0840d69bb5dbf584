package com.lanmefen.vzsportsapp.ui.team

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.team.roster.VstRosterEvent
import com.lanmefen.vzsportsapp.ui.team.roster.VstRosterFragment
import com.lanmefen.vzsportsapp.ui.team.standings.VstStandingsEvent
import com.lanmefen.vzsportsapp.ui.team.standings.VstStandingsFragment
import com.lanmefen.vzsportsapp.ui.team.standings.VstStandingsType
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The team hub (vst://team?tab=…) of the MLS app hfc: its tabs, standings and roster from stubs/app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstTeamFragmentTest : ScreenTest() {

    @Test
    fun standingsTabOpensOnItsConferencesAndTheRosterOpensAPlayer() {
        val activity = Screens.start()
        val team = Screens.open<VstTeamFragment>(activity, "vst://team?tab=standings")
        val tabs = team.requireView().findViewById<TabLayout>(R.id.tab_layout)
        val pager = team.requireView().findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(listOf("Roster", "Statistics", "Standings", "Staff"), (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() })
        Screens.settle("standings tab selected") { pager.currentItem == 2 }

        var standings: VstStandingsFragment? = null
        Screens.settle("standings") {
            standings = team.childFragmentManager.fragments.filterIsInstance<VstStandingsFragment>().firstOrNull()
            standings?.viewModel?.viewStateHolder?.standings != null
        }
        val state = standings!!.viewModel.viewStateHolder
        assertEquals(listOf("Harbor FC", "Bay United"), state.standings?.easternConference?.map { it.teamName })
        standings!!.viewModel.handleEvent(VstStandingsEvent.OnTabChanged(VstStandingsType.Western.index))
        Screens.settle("western segment") { state.currentSegmentType == VstStandingsType.Western }

        pager.currentItem = 0
        var roster: VstRosterFragment? = null
        Screens.settle("roster") {
            roster = team.childFragmentManager.fragments.filterIsInstance<VstRosterFragment>().firstOrNull()
            roster?.viewModel?.viewStateHolder?.players?.isNotEmpty() == true
        }
        // the served list names player 7 twice: the roster shows each player once, by nickname when set
        val players = roster!!.viewModel.viewStateHolder.players
        assertEquals(listOf("Sam Reyes", "Berg"), players.map { it.name })
        roster!!.viewModel.handleEvent(VstRosterEvent.OnPlayerClicked(players[1]))
        Screens.settle("player details") { activity.getRootNavController()?.currentDestination?.id == R.id.playerDetailsFragment }
        assertEquals("9", activity.getRootNavController()?.currentBackStackEntry?.arguments?.getString("selectedId"))
    }
}
