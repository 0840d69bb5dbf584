/*
 * Drives the home screen through Screens.start and the fragment's view model. Each test waits for
 * a schedule-at-a-glance row among the state's rows and checks the games it lists. It then sends a
 * game click event and waits until the root nav controller reaches the details destination, whose
 * back-stack arguments carry the clicked game. The second test starts the "court" app, so its
 * glance row shows results and dates, not just the ids the first test checks.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home feed after the start: the schedule at a glance of hfc and of the NBA team hcr, and a game opening its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstHomeFragmentTest : ScreenTest() {

    @Test
    fun scheduleAtAGlanceListsTheTeamsGamesAndAGameOpensItsDetails() {
        val activity = Screens.start()
        val home = Screens.shown(activity) as VstHomeFragment
        // state is read once and reused inside the settle block, so the wait relies on this same
        // object showing new rows; the second test rereads home.viewModel.state on every pass
        // instead.
        val state = home.viewModel.state
        var glance: VstHomeRow.ScheduleGlance? = null
        // The settle block assigns glance as a side effect, so once the wait ends glance holds the
        // row that ended it, which is why the non-null assertions after it hold.
        Screens.settle("schedule at a glance") { glance = state.rows.filterIsInstance<VstHomeRow.ScheduleGlance>().firstOrNull(); glance != null }
        assertEquals(listOf("g1", "g2", "g3"), glance!!.games.map { it.id })
        // Index 0 is the first listed game, g1, so the "id" argument checked after navigation must
        // be that same id.
        home.viewModel.handleEvent(VstHomeEvent.OnGameClicked(glance!!.games[0]))
        Screens.settle("game details") { activity.getRootNavController()?.currentDestination?.id == R.id.gameDetailsFragment }
        assertEquals("g1", activity.getRootNavController()?.currentBackStackEntry?.arguments?.getString("id"))
    }

    @Test
    fun nbaScheduleAtAGlanceShowsResultsAndDatesAndAnUpcomingGameOpensItsNbaDetails() {
        val activity = Screens.start("court")
        val home = Screens.shown(activity) as VstHomeFragment
        var glance: VstHomeRow.ScheduleGlance? = null
        Screens.settle("schedule at a glance") { glance = home.viewModel.state.rows.filterIsInstance<VstHomeRow.ScheduleGlance>().firstOrNull(); glance != null }
        // in the configured zone (America/New_York); an away game is marked "@"
        assertEquals(listOf("W 101-96", "Dec 13", "Jan 14", "@ Jan 19"), glance!!.games.map { it.resultOrTime })
        // NBA games open their details whatever their status
        home.viewModel.handleEvent(VstHomeEvent.OnGameClicked(glance!!.games[2]))
        Screens.settle("NBA game details") { activity.getRootNavController()?.currentDestination?.id == R.id.nbaGameDetailsFragment }
        val arguments = activity.getRootNavController()?.currentBackStackEntry?.arguments
        // teamId and gameId come from the same back-stack entry and are compared as one pair, so a
        // single failure message shows both values.
        assertEquals("hcr" to "b3", arguments?.getString("teamId") to arguments?.getString("gameId"))
    }
}
