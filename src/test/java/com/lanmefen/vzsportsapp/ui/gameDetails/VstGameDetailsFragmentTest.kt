/*
 * Robolectric tests of the MLS game details screen, opened by game id from the default start. The
 * first test checks a final game's score, scorers and lineups. The second checks a live game whose
 * score, clock and shots come first from the REST load and are then replaced by a socket message.
 * The third checks that a second game of the same team, opened over a live one, carries none of
 * the live game's values.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.VstGameDetailsFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsGoalScorer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** MLS game details (vst://mlsGameDetails?id=…): a final game's match stats, and a live game's score and stats as the live-score socket updates them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstGameDetailsFragmentTest : ScreenTest() {

    @Test
    fun finalGameShowsScoreScorersWithTheOwnGoalAndLineups() {
        val viewModel = Screens.open<VstGameDetailsFragment>(Screens.start(), "vst://mlsGameDetails?id=g1").viewModel
        // The score, lineups and shot stats load separately, so all three are awaited before
        // anything is read.
        Screens.settle("final g1") {
            viewModel.toolbarConfig.statusText == "FINAL" && viewModel.state.startingLineups.isNotEmpty() && viewModel.state.statShots.leftValueToDisplay == "11"
        }
        assertEquals("2" to "1", viewModel.toolbarConfig.team1Score to viewModel.toolbarConfig.team2Score)
        // a goal whose scorer plays for the other side is that player's own goal
        assertEquals(
            listOf(
                VstGameDetailsGoalScorer("12'", "OLA BERG") to VstGameDetailsGoalScorer("40'", "KAI MOSS"),
                VstGameDetailsGoalScorer("80'", "LEE PARK (OG)") to null,
            ),
            viewModel.state.scores
        )
        // Each lineup row pairs two players, compared by name. The safe calls give null for a side
        // that has no player in that row.
        assertEquals(listOf("SAM REYES" to "LEE PARK", "OLA BERG" to "KAI MOSS"), viewModel.state.startingLineups.map { it.first?.name to it.second?.name })
        assertEquals("11" to "7", viewModel.state.statShots.leftValueToDisplay to viewModel.state.statShots.rightValueToDisplay)
    }

    /** The live score REST says 1-1 at 23:10 with 6 and 8 shots; the score socket then sends 1-2 at 12:04 with 9 and 12 shots. */
    @Test
    fun liveGameFollowsTheScoreSocket() {
        val viewModel = Screens.open<VstGameDetailsFragment>(Screens.start(), "vst://mlsGameDetails?id=g2").viewModel
        // The wait needs team2Score 2 and 9 shots, so it passes only on the socket's values, not
        // the REST values of 1-1 and 6.
        Screens.settle("socket's score and stats") { viewModel.isLiveGame && viewModel.toolbarConfig.team2Score == "2" && viewModel.state.statShots.leftValueToDisplay == "9" }
        assertEquals("1", viewModel.toolbarConfig.team1Score)
        // The socket's clock, 12:04, replaces the REST clock of 23:10.
        assertEquals("12:04", viewModel.toolbarConfig.statusText)
        assertEquals("12", viewModel.state.statShots.rightValueToDisplay)
    }

    /** While g2 is live, the team's next game g3 shows none of g2's score, clock or stats. */
    @Test
    fun anotherGameOfTheTeamTakesNoneOfTheLiveGame() {
        val activity = Screens.start()
        val live = Screens.open<VstGameDetailsFragment>(activity, "vst://mlsGameDetails?id=g2")
        Screens.settle("g2's socket score") { live.viewModel.toolbarConfig.team2Score == "2" }
        val viewModel = activity.openOver<VstGameDetailsFragment>(live, "vst://mlsGameDetails?id=g3").viewModel
        // dataReady marks the end of g3's own load, so the values below are read after it.
        Screens.settle("g3") { viewModel.state.dataReady }
        // Empty strings for both scores and the clock, together with a shots value of 0, show that
        // g2's 1-2, 12:04 and 9 did not carry over.
        assertEquals(listOf("", "", ""), viewModel.toolbarConfig.run { listOf(team1Score, team2Score, statusText) })
        assertEquals(false to "0", viewModel.isLiveGame to viewModel.state.statShots.leftValueToDisplay)
    }
}
