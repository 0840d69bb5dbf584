package com.lanmefen.vzsportsapp.ui.schedule

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The team schedule (vst://schedule) of the stubs/app team hfc: g1 played, g2 live, g3 to come. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstScheduleFragmentTest : ScreenTest() {

    @Test
    fun listShowsTheFinalLiveAndFutureGamesByDay() {
        val state = Screens.open<VstScheduleFragment>(Screens.start(), "vst://schedule").viewModel.viewStateHolder
        Screens.settle("live game g2") { state.fullScheduleRows.any { it is ScheduleRow.LiveGame } }
        val rows = state.fullScheduleRows
        assertEquals(listOf("g1", "g2", "g3"), rows.map { it.game.id })
        assertTrue(rows[0] is ScheduleRow.FinalGame)
        assertTrue(rows[2] is ScheduleRow.FutureGame)
    }

    @Test
    fun calendarDayShowsItsGameUnderItsMonth() {
        val fragment = Screens.open<VstScheduleFragment>(Screens.start(), "vst://schedule")
        val state = fragment.viewModel.viewStateHolder
        Screens.settle("games") { state.fullScheduleRows.size == 3 && state.calendarRows.isNotEmpty() }
        val g3 = state.fullScheduleRows.single { it.game.id == "g3" }
        fragment.viewModel.handleEvent(ScheduleEvent.OnTabChanged(ScheduleTab.Calendar.index))
        fragment.viewModel.handleEvent(ScheduleEvent.OnDayClicked(g3.dayKey))
        Screens.settle("g3 in the calendar") { state.calendarRows.any { it.game.id == "g3" } }
        assertEquals(ScheduleTab.Calendar, state.currentTab)
        val rows = state.calendarRows
        val at = rows.indexOfFirst { it.game.id == "g3" }
        assertTrue(rows[at - 1] is ScheduleRow.Month)
        assertEquals(1, rows.count { it !is ScheduleRow.Month })
    }
}
