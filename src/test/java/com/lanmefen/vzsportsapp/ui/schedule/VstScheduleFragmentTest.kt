package com.lanmefen.vzsportsapp.ui.schedule

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The team schedule (vst://schedule) of the stubs/app team hfc: g1 played, g2 live, g3 to come. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstScheduleFragmentTest : ScreenTest() {

    @Test
    fun listShowsTheFinalLiveAndFutureGamesByDay() {
        val state = Screens.open<VstScheduleFragment>(Screens.start(), "vst://schedule").viewModel.viewStateHolder
        // Settling on a LiveGame row, rather than on the row count, makes g2's live type part of
        // the wait itself.
        Screens.settle("live game g2") { state.fullScheduleRows.any { it is ScheduleRow.LiveGame } }
        val rows = state.fullScheduleRows
        assertEquals(listOf("g1", "g2", "g3"), rows.map { it.game.id })
        assertTrue(rows[0] is ScheduleRow.FinalGame)
        assertTrue(rows[2] is ScheduleRow.FutureGame)
        assertEquals("Harbor Motors", state.sponsorBanner?.title) // harbor's schedule sponsor menu (35)
    }

    @Test
    fun calendarDayShowsItsGameUnderItsMonth() {
        val fragment = Screens.open<VstScheduleFragment>(Screens.start(), "vst://schedule")
        val state = fragment.viewModel.viewStateHolder
        // Both lists must be filled first, because g3's dayKey is taken from the full list and
        // then looked for in the calendar rows.
        Screens.settle("games") { state.fullScheduleRows.size == 3 && state.calendarRows.isNotEmpty() }
        val g3 = state.fullScheduleRows.single { it.game.id == "g3" }
        // The tab is switched before the day is clicked, and currentTab must still be Calendar
        // after both events.
        fragment.viewModel.handleEvent(ScheduleEvent.OnTabChanged(ScheduleTab.Calendar.index))
        fragment.viewModel.handleEvent(ScheduleEvent.OnDayClicked(g3.dayKey))
        Screens.settle("g3 in the calendar") { state.calendarRows.any { it.game.id == "g3" } }
        assertEquals(ScheduleTab.Calendar, state.currentTab)
        val rows = state.calendarRows
        val at = rows.indexOfFirst { it.game.id == "g3" }
        // g3's row must come directly after its Month header, and it must be the only row that is
        // not a Month, so the day click leaves just g3. A 35-day grid passes the whole-weeks
        // check; a 31-day one would not.
        assertTrue(rows[at - 1] is ScheduleRow.Month)
        assertEquals(1, rows.count { it !is ScheduleRow.Month })
        assertTrue("each month's grid is whole weeks", rows.filterIsInstance<ScheduleRow.Month>().all { it.monthConfig.days.size % 7 == 0 })
    }

    /** gridiron (CFL, hgr, no live game): c1 played, c2 the next home game with its buttons, c3 away. */
    @Test
    fun nextGameButtonsOpenParkingAndTicketsAndMatchStatsOpensTheGame() {
        val activity = Screens.start("gridiron")
        val fragment = Screens.open<VstScheduleFragment>(activity, "vst://schedule")
        val state = fragment.viewModel.viewStateHolder
        Screens.settle("games") { state.fullScheduleRows.size == 3 }
        val rows = state.fullScheduleRows
        assertEquals(listOf("c1", "c2", "c3"), rows.map { it.game.id })
        assertTrue(rows[0] is ScheduleRow.FinalGame && rows[2] is ScheduleRow.FutureGame)
        val next = rows[1] as ScheduleRow.NextGame
        // The order is part of the check: parking comes before tickets on c2.
        assertEquals(listOf(VstScheduleButtonType.BuyParking, VstScheduleButtonType.BuyTickets), next.buttons.map { it.scheduleButtonType })

        // Earlier starts are cleared so browserUrls sees only the two links the buttons open.
        // Comparing sets ignores which link was opened first.
        shadowOf(activity).clearNextStartedActivities()
        next.buttons.forEach { it.action?.invoke(next.game) }
        val opened = Screens.browserUrls(activity, 2)
        assertEquals(setOf("http://localhost:8980/parking/c2", "http://localhost:8980/tickets/c2"), opened.toSet())

        fragment.viewModel.handleEvent(ScheduleEvent.OnMatchStatsClicked(rows[0].game))
        // Match stats for c1 navigate inside the root nav graph instead of opening a browser. The
        // gameId argument shows which game was opened.
        Screens.settle("game tracker of c1") { activity.getRootNavController()?.currentDestination?.id == R.id.vstCflGameDetailsFragment }
        assertEquals("c1", activity.getRootNavController()?.currentBackStackEntry?.arguments?.getString("gameId"))
    }

    /** ice (NHL, hic, tune-in url in its config): n2 played, n3 the next home game, n4 away with Tune In. */
    @Test
    fun previewAndTuneInOpenTheTuneInUrl() {
        val activity = Screens.start("ice")
        val fragment = Screens.open<VstScheduleFragment>(activity, "vst://schedule")
        val state = fragment.viewModel.viewStateHolder
        Screens.settle("games") { state.fullScheduleRows.size == 3 }
        // Destructuring takes the three rows in order; the first one, n2, is not used.
        val (_, next, future) = state.fullScheduleRows
        assertEquals(listOf(VstScheduleButtonType.Preview, VstScheduleButtonType.BuyTickets), (next as ScheduleRow.NextGame).buttons.map { it.scheduleButtonType })
        assertTrue(future is ScheduleRow.FutureGame && future.game.showTuneInButton && !next.game.showTuneInButton)

        shadowOf(activity).clearNextStartedActivities()
        next.buttons.first().action?.invoke(next.game)
        fragment.viewModel.handleEvent(ScheduleEvent.OnTuneInClicked(future.game))
        val opened = Screens.browserUrls(activity, 2)
        // The Preview button and the Tune In event both open the configured tune-in URL, so the
        // list holds it twice, in the order they were triggered.
        assertEquals(listOf("http://localhost:8980/tune-in/ice", "http://localhost:8980/tune-in/ice"), opened)
    }
}
