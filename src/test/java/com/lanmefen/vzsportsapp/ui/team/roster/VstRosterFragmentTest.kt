/*
 * Opens the harbor app's team hub and checks its roster page: the players with duplicates merged,
 * and a click that opens the player details pager on the clicked player. It also checks that a
 * roster page is rebuilt after the pager has let the first one go.
 */
package com.lanmefen.vzsportsapp.ui.team.roster

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.playerDetails.VstPlayerDetailsFragment
import com.lanmefen.vzsportsapp.ui.playerDetails.VstPlayerDetailsType
import com.lanmefen.vzsportsapp.ui.playerDetails.VstPlayerScreenState
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The roster tab of the MLS app hfc (the hub's first tab) and a player's details, from stubs/app's player list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstRosterFragmentTest : ScreenTest() {

    @Test
    fun rosterListsEachPlayerOnceAndAPlayerOpensTheDetailsPagerOnThem() {
        val activity = TeamScreens.start("harbor")
        val team = TeamScreens.openTeam(activity, "roster")
        // The roster page is taken only once its players have arrived.
        val roster = TeamScreens.page<VstRosterFragment>(team) { it.viewModel.viewStateHolder.players.isNotEmpty() }
        val players = roster.viewModel.viewStateHolder.players
        // a player listed twice shows once, under the nickname where one is given
        assertEquals(listOf("Sam Reyes", "Berg"), players.map { it.name })

        // The second player is clicked, so the details pager should start at index 1, the same
        // position the player has in the roster.
        roster.viewModel.handleEvent(VstRosterEvent.OnPlayerClicked(players[1]))
        var details: VstPlayerDetailsFragment? = null
        // The poll waits for page 1 of the details pager to hold loaded data, not merely for the
        // fragment to be shown.
        Screens.settle("player details") {
            details = Screens.shown(activity) as? VstPlayerDetailsFragment
            details!!.viewModel.state.playerScreenStateList[1] is VstPlayerScreenState.DataReady
        }
        val state = details!!.viewModel.state
        assertEquals(1, state.startIndex)
        // The page's data must be an MLS player, matching the harbor app's sport.
        val page = (state.playerScreenStateList[1] as VstPlayerScreenState.DataReady).data as VstPlayerDetailsType.MLSPlayer
        assertEquals("Berg", page.data.name)
    }

    @Test
    fun rosterTappedAfterTheHubDroppedItsPageLoadsAgain() {
        // Opening on staff, the fourth tab, places the pager three pages away from the roster.
        val team = TeamScreens.openTeam(TeamScreens.start("harbor"), "staff")
        // three pages away the roster's page is let go; tapping its tab makes a new one. The pager's view cache
        // keeps two pages, not always the last ones scrolled past (after some class orders pages 0 and 2): none kept
        (team.requireView().findViewById<ViewPager2>(R.id.viewpager).getChildAt(0) as RecyclerView).setItemViewCacheSize(0)
        // FragmentStateAdapter tags each page f plus its item id, so f0 is the roster page while
        // item ids equal positions; its absence means the page was removed.
        Screens.settle("roster page let go") { team.childFragmentManager.findFragmentByTag("f0") == null }
        // Selecting the tab through the real tab layout makes the pager create a fresh roster
        // fragment, which loads its players again.
        team.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        val roster = TeamScreens.page<VstRosterFragment>(team) { it.viewModel.viewStateHolder.players.isNotEmpty() }
        // The new page lists the same merged players as the first opening did.
        assertEquals(listOf("Sam Reyes", "Berg"), roster.viewModel.viewStateHolder.players.map { it.name })
    }
}
