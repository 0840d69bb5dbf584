/*
 * One month-grid cell holding its day's events; event is the first of them, or null if there are
 * none.
 */
package com.lanmefen.vzsportsapp.ui.widgets.calendar

data class CalendarDay(
    val dayKey: Long,
    val dayNumber: String,
    val isFromOffset: Boolean,
    val hasEvents: Boolean,
    val events: List<CalendarEvent> = emptyList()
) {

    val event : CalendarEvent? = events.firstOrNull()
}
