package com.lanmefen.vzsportsapp.ui.gameDetails

import android.content.Intent
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.tabs.TabLayout
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotType
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.media.NhlMediaFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.playByPlay.NhlPlayByPlayFragment
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap.NhlRecapFragment
import com.lanmefen.vzsportsapp.ui.schedule.VstScheduleFragment
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** NHL game details (vst://nhlGameDetails) of ice: the pre-game view of n1, then the final game n2 tab by tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class NhlGameDetailsFragmentTest : ScreenTest() {

    @Test
    fun preGameThenFinalGameRecapPlayByPlayBoxScoreAndMedia() {
        // start sets "ice" as the default app and waits until home is the current destination.
        val activity = Screens.start("ice")
        val first = Screens.open<NhlGameDetailsFragment>(activity, "vst://nhlGameDetails?teamId=hic&gameId=n1")
        val preGame = first.viewModel
        // pre is read again after each event, so later values are expected to come from this same
        // state object.
        val pre = preGame.state.preGameState
        Screens.settle("n1 pre-game") { preGame.isPreGameFlow.value == true && pre.leaders.isNotEmpty() && pre.preGameArticle != null }
        // a home game: the visitors' leaders first, then the own team's
        assertEquals(listOf("21"), pre.leaders.map { it.statValue })
        // Index 1 switches to the own team's leaders, taking the list from 1 entry to 2.
        preGame.handleEvent(NhlGameDetailsEvent.LeadersModeChanged(1, "Harbor Ice"))
        Screens.settle("own leaders") { pre.leaders.size == 2 }
        assertEquals("Preview: North Bay come to town", pre.preGameArticle!!.title)
        // Before the game both toolbar scores are empty strings.
        assertEquals("" to "", preGame.state.toolbarData!!.team1Score to preGame.state.toolbarData!!.team2Score)

        // Both screens are NhlGameDetailsFragment, so openOver also waits until the shown screen
        // is not first.
        val screen = activity.openOver<NhlGameDetailsFragment>(first, "vst://nhlGameDetails?teamId=hic&gameId=n2")
        val viewModel = screen.viewModel
        val state = viewModel.state
        Screens.settle("n2 final") { state.toolbarData?.statusLabel == "FINAL" && state.mediaStories.isNotEmpty() && state.boxScoreState.statsTableList.isNotEmpty() }
        assertEquals("2" to "3", state.toolbarData!!.team1Score to state.toolbarData!!.team2Score)
        // Per-period rows add up to the total: 0+2+0 = 2 and 1+1+1 = 3, matching T:2-3 and the
        // toolbar's 2 to 3.
        assertEquals(listOf("1:0-1", "2:2-1", "3:0-1", "T:2-3"), state.boxScoreTableState!!.scores.map { "${it.label}:${it.team1Score}-${it.team2Score}" })

        // recap: scoring by period, shot chart (goals and misses only) with its filters, the recap story
        assertTrue(screen.showTab(0) is NhlRecapFragment)
        assertTrue(state.recapState.recapScoringEvents.isNotEmpty())
        assertNotNull(state.recapState.gameStats)
        assertEquals("Highlights: Ice v North Bay", state.recapState.recapArticle?.title)
        assertEquals(3, state.recapState.shots.size)
        // Unchecks one shot-chart filter, so the 3 plotted shots drop to 2.
        viewModel.handleEvent(NhlGameDetailsEvent.ShotChartCheckBoxChanged(false, ShotType.Made, false))
        Screens.settle("visitors' goals hidden") { state.recapState.shots.size == 2 }

        // play-by-play: a final game opens on the 1st period, newest play first
        assertTrue(screen.showTab(1) is NhlPlayByPlayFragment)
        // Three period labels, and the first period's two plays newest first.
        assertEquals(3, state.playByPlayState.labels.size)
        assertEquals(listOf("Shot by Nic Vale", "Goal by Lars Holm"), state.playByPlayState.events.map { it.description })
        // Period index 1 is the 2nd period, which holds 3 plays.
        viewModel.handleEvent(NhlGameDetailsEvent.ChangePlayByPlayPeriod(1))
        Screens.settle("2nd period") { state.playByPlayState.currentPeriodName == "2ND PERIOD" && state.playByPlayState.events.size == 3 }

        // box score: visitors first, then the home side
        assertTrue(screen.showTab(2) is NhlBoxScoreFragment)
        // Keeps the visitors' tables so the switch can be detected by inequality.
        val visitors = state.boxScoreState.statsTableList
        viewModel.handleEvent(NhlGameDetailsEvent.BoxScoreModeChanged(1, "Harbor Ice"))
        // The wait needs both the new segment index and changed tables, since the index may update
        // first.
        Screens.settle("home box score") { state.boxScoreState.segmentsSelectionIndex == 1 && state.boxScoreState.statsTableList != visitors }
        assertNotEquals(visitors, state.boxScoreState.statsTableList)

        assertTrue(screen.showTab(3) is NhlMediaFragment)
        assertEquals(listOf("Highlights: Ice v North Bay"), state.mediaStories.map { it.title })
    }

    /** The share icon at the right of the pre-game article's date (n1) shares the article's link. */
    @Test
    fun preGameArticleShareIconSharesIt() {
        val activity = Screens.start("ice")
        val screen = Screens.open<NhlGameDetailsFragment>(activity, "vst://nhlGameDetails?teamId=hic&gameId=n1")
        // the loading overlay takes taps until the load ends and it has faded
        Screens.settle("n1 article") { screen.viewModel.isPreGameFlow.value == true && screen.viewModel.state.preGameState.preGameArticle != null && !screen.viewModel.state.isLoading }
        val article = screen.viewModel.state.preGameState.preGameArticle!!
        // Pushes pending state to Compose and idles a second, letting the loading overlay fade so
        // it does not take the tap.
        Snapshot.sendApplyNotifications()
        Screens.idle(1000)
        val card = screen.requireView().findViewById<ComposeView>(R.id.pre_game_container)
        val root = card.getChildAt(0) as RootForTest
        val dp = card.resources.displayMetrics.density
        // Clears earlier started activities, so only the share's intent can satisfy the wait.
        shadowOf(activity).clearNextStartedActivities()
        Screens.tap("share", card, {
            val date = root.semanticsOwner.getAllSemanticsNodes(false)
                .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == article.date } }.boundsInWindow
            val at = IntArray(2).also { card.getLocationInWindow(it) }
            // Taps 33 dp left of the card's right edge, 11 dp below the date's top. For example,
            // with density 2, the card at x 0 and 720 px wide, x is 720 − 66 = 654.
            at[0] + card.width - 33 * dp to date.top + 11 * dp
        }) { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an intent whose text is the article's link.
        assertEquals("http://localhost:8980/n1p", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Back from the schedule to the final game n2 under it: n2's screen builds its view and tabs again. */
    @Test
    fun backToAGameShowsItsTabsAgain() {
        val activity = Screens.start("ice")
        val screen = Screens.open<NhlGameDetailsFragment>(activity, "vst://nhlGameDetails?teamId=hic&gameId=n2")
        Screens.settle("n2 final") { screen.viewModel.state.toolbarData?.statusLabel == "FINAL" }
        activity.openOver<VstScheduleFragment>(screen, "vst://schedule")
        // The view is destroyed while the schedule is on top, but the fragment instance stays.
        Screens.settle("n2's view gone") { screen.view == null }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back must resume the very same instance, which then rebuilds its view.
        Screens.settle("n2 again") { Screens.shown(activity) === screen && screen.isResumed }
        // Tab 0 must still work on the rebuilt view.
        assertTrue(screen.showTab(0) is NhlRecapFragment)
    }

    /** A game in progress (n5) names its first tab LIVE. */
    @Test
    fun gameInProgressNamesItsFirstTabLive() {
        val screen = Screens.open<NhlGameDetailsFragment>(Screens.start("ice"), "vst://nhlGameDetails?teamId=hic&gameId=n5")
        val tabs = screen.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // The live label is a custom TextView in the first tab, compared with the vst_live_1
        // string.
        Screens.settle("LIVE") { (tabs.getTabAt(0)!!.customView as TextView).text == screen.getString(R.string.vst_live_1) }
    }
}
