/*
 * Opens player details by deep link in a team app started by TeamScreens and checks the pager over
 * that app's roster. open navigates and waits for the selected player's page; shown polls the view
 * model's page list until a player's page has left Loading. swipeToNext dispatches a right-to-left
 * drag so the pager moves on as it would under a finger. The tests cover a page whose profile is
 * missing and ends in Error, and per-sport page types whose labels, base info and stat tables mix
 * roster and profile data.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Player details (vst://player?id=…): the pager over the roster of each sport's app in stubs/app, its layouts and links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstPlayerDetailsFragmentTest : ScreenTest() {

    /**
     * open returns only once the requested player's page has loaded, so tests can read that page's
     * state at once.
     */
    private fun open(activity: VstMainActivity, id: String): VstPlayerDetailsFragment =
        Screens.open<VstPlayerDetailsFragment>(activity, "vst://player?id=$id").also { shown(it, id) }

    /** The page of player [id], once it has left loading. */
    private fun shown(details: VstPlayerDetailsFragment, id: String): VstPlayerScreenState {
        var page: VstPlayerScreenState? = null
        Screens.settle("player $id") {
            // first throws when the id is not in the list at all, so a wrong id fails rather than
            // waiting.
            page = details.viewModel.state.playerScreenStateList.first { it.player.id == id }
            // Both DataReady and Error end the wait, so callers cast to the state they expect.
            page !is VstPlayerScreenState.Loading
        }
        return page!!
    }

    /** A finger drawn from right to left across the middle of [view], as a user swipes to the next page. */
    private fun swipeToNext(view: View) {
        // Every event shares this height, half the view's, and the down time taken below, as one
        // gesture needs.
        val y = view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, view.width * 0.9f)
        // The finger goes down at 0.9 of the width and makes ten moves of 0.08 each, ending at 0.9
        // - 0.08 * 10 = 0.1, with an idle before each move so the drag is spread over time.
        for (step in 1..10) {
            Screens.idle(16)
            touch(MotionEvent.ACTION_MOVE, view.width * (0.9f - 0.08f * step))
        }
        // It lifts at 0.1 of the width, where the last move left it.
        touch(MotionEvent.ACTION_UP, view.width * 0.1f)
    }

    @Test
    fun cflPagerStartsOnTheSelectedPlayerOfTheRosterAndSwipesOnToTheNext() {
        val activity = TeamScreens.start("gridiron")
        val details = open(activity, "33")
        val state = details.viewModel.state
        // the roster lists Dan Frost twice: one page each, the pager starts on the selected player's page
        assertEquals(listOf("21", "33", "44"), state.playerScreenStateList.map { it.player.id })
        // startIndex 1 is the position of id 33 in the list above, so the pager opens on the
        // second page.
        assertEquals(1, state.startIndex)
        // Both casts fail if the page errored or holds another sport's type.
        val park = (state.playerScreenStateList[1] as VstPlayerScreenState.DataReady).data as VstPlayerDetailsType.CFLPlayer
        // name and number from the roster, the rest from the player's profile
        assertEquals(listOf("Eli Park", "#33 | RB"), listOf(park.data.name, park.data.numberPositionLabel))
        assertEquals(listOf("215 LBS", "UBC", "Regina, SK"), park.baseInfo.run { listOf(weight, school, placeOfBirth) })

        // the X link of a bare handle opens in the browser as an https address
        details.viewModel.handleAction(VstPlayerDetailsAction.OpenSocial(park.data.twitterUrl!!, park.data))
        Screens.settle("browser") { shadowOf(activity).peekNextStartedActivity() != null }
        // The profile holds only a bare handle, and the started intent's data shows it turned into
        // a full https address.
        assertEquals("https://x.example/epark", shadowOf(activity).nextStartedActivity.dataString)

        // the next player has no profile on the server: the page offers a retry
        swipeToNext(details.requireView())
        // The swipe must bring up player 44's page, which ends as Error with the generic
        // something-went-wrong message.
        val next = shown(details, "44") as VstPlayerScreenState.Error
        assertEquals(R.string.vst_something_went_wrong, next.errorMessageRes)
    }

    @Test
    fun nbaPageTakesTheProfileAsIsWithTheSeasonStatsAndCareerAverages() {
        val details = open(TeamScreens.start("court"), "3")
        val page = (shown(details, "3") as VstPlayerScreenState.DataReady).data as VstPlayerDetailsType.NBAPlayer
        // Here the label also carries the school after the number and position.
        assertEquals("#3 | Point Guard | Duke", page.data.numberPositionLabel)
        assertEquals(listOf("190lb", "24.6", "5"), listOf(page.baseInfo.weight, page.data.ppg, page.baseInfo.yearsIn))
        // the seasons, then the career averages row (rounded to one place, ratios in percent)
        val rows = page.data.nbaPlayerStats!!
        // The career row comes last, with an empty label and team.
        assertEquals(listOf("2022-23", "2023-24", ""), rows.map { it.label })
        assertEquals(listOf("LKS", "HCR", ""), rows.map { it.team })
        // isTotal marks the career row, and its values are compared as formatted text.
        assertEquals(listOf(true, "300", "20.5", "45.7"), rows.last().run { listOf(isTotal, gp, pts, fgp) })
    }

    @Test
    fun nhlPageTakesNameAndHeightFromTheRosterAndTotalsTheSeasonsNewestFirst() {
        val details = open(TeamScreens.start("ice"), "11")
        val page = (shown(details, "11") as VstPlayerScreenState.DataReady).data as VstPlayerDetailsType.NHLPlayer
        // single fails unless the ice app's roster holds exactly one player.
        val roster = details.viewModel.state.playerScreenStateList.single().player
        assertEquals("#11 | Center", page.data.numberPositionLabel)
        // The height comes from the roster entry, not from the profile.
        assertEquals(roster.heightInInches, page.baseInfo.height)
        // the birth date of the league's stats, with the age
        assertTrue(page.baseInfo.formattedDob, page.baseInfo.formattedDob.startsWith("05.20.1996 ("))
        val rows = page.data.nhlPlayerStats!!
        // Seasons are listed newest first, then the totals row with an empty season.
        assertEquals(listOf("2023-24", "2022-23", ""), rows.map { it.season })
        assertEquals(listOf("HIC", "NBS", ""), rows.map { it.team })
        // The totals row has its own plus-minus.
        assertEquals(listOf("162", "45", "-1"), rows.last().run { listOf(gp, g, plusMinus) })
        // games, goal and assists are integers on the page data, apart from the text values of the
        // stat rows.
        assertEquals(listOf(40, 18, 12), page.data.run { listOf(games, goal, assists) })
    }
}
