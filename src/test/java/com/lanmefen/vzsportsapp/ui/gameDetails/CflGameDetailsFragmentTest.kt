/*
 * Tests the game details screen for final game c1 of the gridiron venue. It checks the toolbar
 * score and the box score, then each of the four tabs in turn, reading the view model state the
 * tab uses and how a segment change updates it. The second test opens the schedule over the game
 * and goes back. It checks that the same fragment instance returns and builds its view and tabs
 * again after its view was destroyed.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.CflGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.VstCflGameDetailsFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.handleEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.VstMatchupFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playByPlay.VstPlayByPlayFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playByPlay.VstPlayByPlayRow
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.VstPlayerStatsFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.GamePlayerStatsState
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.recap.VstRecapFragment
import com.lanmefen.vzsportsapp.ui.schedule.VstScheduleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** CFL game details (vst://cflGameDetails) of gridiron's final game c1: box score and its four tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class CflGameDetailsFragmentTest : ScreenTest() {

    @Test
    fun finalGameShowsBoxScoreMatchupDrivesPlayerStatsAndRecap() {
        val screen = Screens.open<VstCflGameDetailsFragment>(Screens.start("gridiron"), "vst://cflGameDetails?teamId=hgr&gameId=c1")
        val viewModel = screen.viewModel
        val state = viewModel.state
        // All three are waited on together because the asserts below read the status, the recap
        // and the player stats.
        Screens.settle("c1") { viewModel.toolbarConfig.statusText == "FINAL" && state.recapArticles.isNotEmpty() && state.playerStatsState != null }
        assertEquals("17" to "23", viewModel.toolbarConfig.team1Score to viewModel.toolbarConfig.team2Score)
        // Each period reads label:team1-team2. The total row T:17-23 equals the sum of the
        // quarters, 7+3+0+7=17 and 3+10+7+3=23, and matches the toolbar score above.
        assertEquals(listOf("1:7-3", "2:3-10", "3:0-7", "4:7-3", "T:17-23"), state.boxScore!!.scores.map { "${it.label}:${it.team1Score}-${it.team2Score}" })

        // the matchup opens on the app's own team (home), then the visitors' leaders
        assertTrue(screen.showTab(0) is VstMatchupFragment)
        // With the home side selected first there are two leaders, 288 and 97.
        assertEquals(listOf("288", "97"), state.matchUpLeaders.map { it.statValue })
        // Index 0 with the visitors' name switches the leaders to the visiting team, which has a
        // single leader, 241.
        viewModel.handleEvent(CflGameDetailsEvent.MatchUpTabChanged(0, "Ridge Riders"))
        Screens.settle("visitors' leaders") { state.matchUpLeaders.map { it.statValue } == listOf("241") }
        assertEquals("21.4" to "27.1", state.matchUpSeasonStatsData!!.stats[0].let { it.team1Value to it.team2Value })
        assertEquals("Harbor Field", state.matchUpGameInfo!!.stadiumName)

        assertTrue(screen.showTab(1) is VstPlayByPlayFragment)
        // The drives list mixes header and value rows; there are two quarter headers and three
        // plays.
        assertEquals(listOf("1ST QUARTER", "2ND QUARTER"), state.driversEvents!!.filterIsInstance<VstPlayByPlayRow.Header>().map { it.title })
        assertEquals(3, state.driversEvents!!.count { it is VstPlayByPlayRow.Value })

        // player stats open on the team totals, then one side's players
        assertTrue(screen.showTab(2) is VstPlayerStatsFragment)
        // The segment order is visitors, team totals, home, so index 2 below selects the home
        // side.
        assertEquals(listOf("Ridge Riders", "Team", "Harbor Gridiron"), state.playerStatsSegmentedTabs)
        assertTrue(state.playerStatsState is GamePlayerStatsState.Team)
        viewModel.handleEvent(CflGameDetailsEvent.PlayerStatsTabChanged(2, "Harbor Gridiron"))
        Screens.settle("home players") { state.playerStatsState is GamePlayerStatsState.Player }
        val home = state.playerStatsState as GamePlayerStatsState.Player
        assertEquals(listOf("PASSING", "RUSHING"), home.stats.map { it.name })
        // The home side's first passing row, as its seven stat strings in column order.
        assertEquals(listOf("24", "33", "72.7", "288", "0", "2", "51"), home.stats[0].entries[0].stats)

        assertTrue(screen.showTab(3) is VstRecapFragment)
        assertEquals(listOf("Gridiron hold on in the rain"), state.recapArticles.map { it.story.title })
    }

    /** Back from the schedule to the final game c1 under it: c1's screen builds its view and tabs again. */
    @Test
    fun backToAGameShowsItsTabsAgain() {
        val activity = Screens.start("gridiron")
        val screen = Screens.open<VstCflGameDetailsFragment>(activity, "vst://cflGameDetails?teamId=hgr&gameId=c1")
        Screens.settle("c1") { screen.viewModel.toolbarConfig.statusText == "FINAL" }
        // Opening the schedule over c1 keeps the fragment on the back stack, but its view is
        // destroyed, as the next wait shows.
        activity.openOver<VstScheduleFragment>(screen, "vst://schedule")
        Screens.settle("c1's view gone") { screen.view == null }
        activity.onBackPressedDispatcher.onBackPressed()
        // === requires the same fragment instance to come back rather than a new one.
        Screens.settle("c1 again") { Screens.shown(activity) === screen && screen.isResumed }
        // The first tab has to be rebuilt with the new view, not left over from the destroyed one.
        assertTrue(screen.showTab(0) is VstMatchupFragment)
    }
}
