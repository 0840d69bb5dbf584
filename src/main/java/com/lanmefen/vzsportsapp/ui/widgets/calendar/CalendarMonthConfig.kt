/*
 * Builds one month's grid. create walks a Calendar from the Sunday on or before the 1st and emits
 * 28, 35 or 42 CalendarDay cells, attaching events looked up by day key. Cells outside the month
 * are flagged as offset. The passed Calendar is moved and ends one day past the last cell.
 */
package com.lanmefen.vzsportsapp.ui.widgets.calendar

import com.lanmefen.vzsportsapp.extensions.displayDateWith
import java.util.Calendar

data class CalendarMonthConfig(
    val id: Int,
    val label: String,
    val days: List<CalendarDay>
) {

    companion object {

        fun create(
            calendar: Calendar,
            eventMap: Map<Long, List<CalendarEvent>>,
            labelPattern: String = "MMM yyyy"
        ): CalendarMonthConfig {

            val label = calendar.time.displayDateWith(labelPattern).uppercase()
            // The leading offset is the weekday of the month's first day, read on a copy. Zero
            // means Sunday.
            val startingWeekday = (calendar.clone() as Calendar).resetToStartOfMonth()[Calendar.DAY_OF_WEEK] - 1
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // This is the month being built; each cell's month key is compared to it to set
            // isFromOffset.
            val key = calendar.getMonthKey()
            val totalCells = startingWeekday + daysInMonth
            // Whole weeks are needed to cover offset plus days. For example, a 31-day month
            // starting on Saturday gives 6+31=37, which is over 35, so 6 rows and 42 cells.
            val weeksPerMonth = when {
                totalCells > 35 -> 6
                totalCells > 28 -> 5
                else -> 4
            } * 7
            val daysElements = arrayListOf<CalendarDay>()
            calendar.resetToStartOfMonth()
            if (startingWeekday > 0) {
                calendar.add(Calendar.DAY_OF_MONTH, -startingWeekday)
            }
            repeat(weeksPerMonth) {
                val monthKey = calendar.getMonthKey()
                val dayKey = calendar.getDayKey()
                // A missing key yields an empty list, so hasEvents becomes false.
                val hasEvents = eventMap[dayKey] ?: emptyList()
                daysElements += CalendarDay(
                    dayKey = dayKey,
                    dayNumber = calendar[Calendar.DAY_OF_MONTH].toString(),
                    isFromOffset = key != monthKey,
                    hasEvents = hasEvents.isNotEmpty(),
                    events = hasEvents
                )
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            return CalendarMonthConfig(key, label, daysElements)
        }
    }
}
