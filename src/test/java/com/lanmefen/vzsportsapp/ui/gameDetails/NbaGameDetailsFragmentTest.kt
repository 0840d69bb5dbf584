/*
 * Robolectric tests of the NBA game details screen, opened by deep link from the court start. The
 * long test waits until the final game b1 has every part loaded. It then walks the four tabs with
 * showTab, sends events to the view model and waits on the resulting state after each one. The
 * other tests check how the opponent is named and that a live game keeps rebuilding its toolbar.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore.VstNbaGameDetailsBoxScoreFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.media.VstNbaGameDetailsMediaFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.VstNbaGameDetailsOverviewFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorType
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotType
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.playByPlay.VstNbaGameDetailsPlayByPlayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** NBA game details (vst://nbaGameDetails) of court: the final game b1 tab by tab, and the live game b2's polling. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class NbaGameDetailsFragmentTest : ScreenTest() {

    @Test
    fun finalGameShowsOverviewBoxScorePlayByPlayAndMedia() {
        // Screens.open routes the deep link on the activity that was started for court. teamId and
        // gameId choose the game.
        val screen = Screens.open<NbaGameDetailsFragment>(Screens.start("court"), "vst://nbaGameDetails?teamId=hcr&gameId=b1")
        val viewModel = screen.viewModel
        val state = viewModel.state
        val overview = state.overviewState
        // The toolbar, media, shots and box score arrive separately, so all four are awaited
        // together. Asserting before the last one lands would read nulls.
        Screens.settle("b1") { state.toolbarData?.statusLabel == "FINAL" && state.mediaStories.isNotEmpty() && overview.shots != null && state.boxScoreState.homeData != null }
        // team1Score is 96 and team2Score is 101. Comparing them as a pair shows both scores on a
        // failure.
        assertEquals("96" to "101", state.toolbarData!!.team1Score to state.toolbarData!!.team2Score)
        // Four quarter labels followed by T, the total column.
        assertEquals(listOf("1", "2", "3", "4", "T"), state.boxScoreTableState!!.scores.map { it.label })

        // overview: visitors' leaders first, then the home side's; shot chart filtered by made/missed and quarter
        assertTrue(screen.showTab(0) is VstNbaGameDetailsOverviewFragment)
        // One leader is listed at first. Sending OverviewTabChanged with segment 1 and the team
        // code switches segments, and the test then waits until the list holds two.
        assertEquals(1, overview.leaders.size)
        viewModel.handleEvent(NbaGameDetailsEvent.OverviewTabChanged(1, "HCR"))
        Screens.settle("home leaders") { overview.leaders.size == 2 }
        assertEquals("Court pull away in the fourth", overview.recapStory?.title)
        assertNotNull(overview.gameFlowChartState)
        // Home has three shots and the visitors one. Hiding misses with the flags (true, Missed,
        // false) leaves two home shots, so exactly one home shot was a miss.
        assertEquals(3 to 1, overview.shots!!.home.size to overview.shots!!.visit.size)
        viewModel.handleEvent(NbaGameDetailsEvent.ShotChartCheckBoxChanged(true, ShotType.Missed, false))
        Screens.settle("home misses hidden") { overview.shots!!.home.size == 2 }
        viewModel.handleEvent(NbaGameDetailsEvent.OpenSelector(ShotChartSelectorType.Quarter))
        Screens.settle("quarter picker") { overview.wheelPickerState.mode == ShotChartSelectorType.Quarter }
        // The picker lists All first, so option index 2 is Q2.
        assertEquals(listOf("All", "Q1", "Q2", "Q3", "Q4"), overview.wheelPickerState.options)
        viewModel.handleEvent(NbaGameDetailsEvent.SelectShotChartConfigOption(2, ShotChartSelectorType.Quarter, "Q2"))
        // With Q2 chosen, one home shot remains and the visitors have none.
        Screens.settle("Q2 shots") { overview.shots!!.home.size == 1 && overview.shots!!.visit.isEmpty() }

        // box score: starters and bench of each side
        assertTrue(screen.showTab(1) is VstNbaGameDetailsBoxScoreFragment)
        val home = state.boxScoreState.homeData!!
        // Two starters and one bench player give the three names in the map's keys below.
        assertEquals(2 to 1, home.starting.size to home.bench.size)
        assertEquals(listOf("Jay Ames", "Al Cruz", "Bo Reed"), home.playerNameToIdMap.keys.toList())
        assertEquals(1, state.boxScoreState.visitorData!!.starting.size)

        // play-by-play: newest play first, one quarter at a time
        assertTrue(screen.showTab(2) is VstNbaGameDetailsPlayByPlayFragment)
        // Two period labels, and three events in the period shown first.
        assertEquals(2, state.playByPlayState.labels.size)
        assertEquals(3, state.playByPlayState.events.size)
        // Period index 1 is the 2nd quarter, which holds a single event.
        viewModel.handleEvent(NbaGameDetailsEvent.ChangePlayByPlayPeriod(1))
        Screens.settle("2nd quarter") { state.playByPlayState.currentPeriodIndex == 1 && state.playByPlayState.events.size == 1 }

        assertTrue(screen.showTab(3) is VstNbaGameDetailsMediaFragment)
        // The titles are compared as a set, so the order of the stories does not matter.
        assertEquals(setOf("Court pull away in the fourth", "Highlights: Court v Lakeside"), state.mediaStories.map { it.title }.toSet())
    }

    /** b1 is a home game of court (HCR), so its opponent is the visiting Lakeside Waves. */
    @Test
    fun homeGameNamesTheVisitorsAsOpponent() {
        val viewModel = Screens.open<NbaGameDetailsFragment>(Screens.start("court"), "vst://nbaGameDetails?teamId=hcr&gameId=b1").viewModel
        // gameData fills asynchronously, so the test waits for it before reading its value.
        Screens.settle("b1") { viewModel.gameData.value != null }
        assertEquals("Lakeside Waves", viewModel.gameData.value!!.opponentTeamNameString)
    }

    @Test
    fun liveGameIsReloadedWhileLive() {
        val viewModel = Screens.open<NbaGameDetailsFragment>(Screens.start("court"), "vst://nbaGameDetails?teamId=hcr&gameId=b2").viewModel
        // Both conditions are required: the first load must already have marked b2 as live, and
        // the toolbar must be built.
        Screens.settle("live b2") { viewModel.isLiveGameFlow.value && viewModel.state.toolbarData != null }
        assertEquals("38" to "40", viewModel.state.toolbarData!!.team1Score to viewModel.state.toolbarData!!.team2Score)
        // the next poll (2 s while live) builds the toolbar again
        viewModel.state.toolbarData = null
        Screens.settle("polled b2") { viewModel.state.toolbarData != null }
    }
}
