/*
 * Maps a column index to a localised short weekday; i % 7 + 1 turns 0..6 into
 * Calendar.SUNDAY..SATURDAY, so 8 gives Monday.
 */
package com.lanmefen.vzsportsapp.ui.widgets.calendar

import java.text.DateFormatSymbols
import java.util.Locale

object CalendarHelper {
    /**
     * Short weekday name for a calendar column, where 0 is Sunday (the first column of a month).
     */
    fun getDayName(i: Int): String = DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays[i % 7 + 1]
}
