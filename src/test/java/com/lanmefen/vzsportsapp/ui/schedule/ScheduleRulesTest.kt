/*
 * Checks plain rules with no screen running. CalendarMonthConfig builds one month of days from a
 * first-of-month calendar and a map of games by day key. CalendarHelper names the weekdays.
 * GameDataModel decides whether it is the next match and which schedule buttons its next-game row
 * shows for each sport.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import com.lanmefen.vzsportsapp.extensions.toCalendar
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.sealed.SportType
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarHelper
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType.BuyParking
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType.BuyTickets
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType.Preview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The rules the schedule and events screens rest on: the month grid with its header, the next game and its buttons. */
class ScheduleRulesTest {

    @Test
    fun monthGridStartsOnTheSundayBeforeTheFirstAndMarksTheDaysWithGames() {
        // December 2026 starts on a Tuesday: two days of November lead, 31 days fill five weeks
        val game = GameDataModel(id = "g", startDate = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 20, 18, 0) }.time)
        // The calendar is moved to day 1, and the games are grouped by dayKey, the same key the
        // grid matches its days against.
        val month = CalendarMonthConfig.create(
            game.startDate!!.toCalendar().apply { set(Calendar.DAY_OF_MONTH, 1) },
            eventMap = listOf(game).groupBy { it.dayKey }
        )
        assertEquals("DEC 2026", month.label)
        // The month id equals the game's day key with its last two decimal digits dropped.
        assertEquals(game.dayKey.toString().dropLast(2).toInt(), month.id)
        // Integer division: two lead days plus 31 days make 33 cells, so the grid needs five full
        // weeks of seven (35 cells).
        assertEquals(5, month.days.size / 7)
        assertEquals(listOf("29", "30", "1"), month.days.take(3).map { it.dayNumber })
        // isFromOffset marks the lead days taken from the previous month; the first of December is
        // the first day without it.
        assertEquals(listOf(true, true, false), month.days.take(3).map { it.isFromOffset })
        assertEquals(listOf(game), month.days.filter { it.hasEvents }.flatMap { it.events })
        assertEquals("20", month.days.single { it.hasEvents }.dayNumber)

        // The default locale is set to US only for the day names and restored in finally, so a
        // failing assert cannot leak the locale into later tests.
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            assertEquals(listOf("Sun", "Sat"), listOf(CalendarHelper.getDayName(0), CalendarHelper.getDayName(6)))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun nextGameIsNotFinalFromTodayOnAndItsButtonsFollowTheSport() {
        // Midnight today: the hour and minute are set to zero and the seconds left as they are,
        // which stays within the first minute of today.
        val startOfToday = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.time
        // One hour (3,600,000 ms) before that falls on the previous evening.
        val yesterday = Date(startOfToday.time - 3_600_000)
        // From the start of today a game counts as next unless it is final; a game from the day
        // before never does.
        assertTrue(GameDataModel(startDate = startOfToday).isNextMatch)
        assertFalse(GameDataModel(startDate = startOfToday, isFinal = true).isNextMatch)
        assertFalse(GameDataModel(startDate = yesterday).isNextMatch)

        // All three flags are on, so the sport alone decides which buttons show and in what order.
        val game = GameDataModel(showBuyTicketsButton = true, showBuyParkingButton = true, showPreviewButton = true)
        assertEquals(listOf(BuyParking, BuyTickets), game.getScheduleNextGameRowButtons(SportType.CFL))
        assertEquals(listOf(Preview, BuyTickets, BuyParking), game.getScheduleNextGameRowButtons(SportType.NBA))
        assertEquals(listOf(Preview, BuyTickets), game.getScheduleNextGameRowButtons(SportType.NHL))
        // For MLS the preview flag yields no button, and with parking turned off only tickets
        // remain.
        assertEquals(listOf(BuyTickets), game.copy(showBuyParkingButton = false).getScheduleNextGameRowButtons(SportType.MLS))
    }
}
