/*
 * Display model of one venue event, with text, links and dates, that also serves as a
 * CalendarEvent. Every date string is derived from startDate on each read.
 */
package com.lanmefen.vzsportsapp.models.dataModels.event

import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.getDayKey
import com.lanmefen.vzsportsapp.extensions.toCalendar
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarEvent
import java.time.format.DateTimeFormatter
import java.util.Date

data class EventDataModel(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val imageUrl: String? = null,
    val webUrl: String? = null,
    val ticketsUrl: String? = null,
    val parkingUrl: String? = null,
    val venueName: String? = null,
    val startDate: Date = Date(),
    val endDate: Date = startDate
) : CalendarEvent {
    /**
     * Derived from startDate only; endDate plays no part in it.
     */
    override val dayKey: Long
        get() = startDate.toCalendar().getDayKey()

    /**
     * The display strings use the configured timezone or its default. analyticsDateFormatted below
     * uses ISO_INSTANT instead, which always prints UTC.
     */
    val dateTimeFormatted: String
        get() = startDate.displayDateWith("EEE, MMM d | h:mm a", configTimezoneOrDefault)

    val monthLabel: String
        get() = startDate.displayDateWith("MMMM yyyy", configTimezoneOrDefault)

    val analyticsDateFormatted: String
        get() = startDate.displayDateWith(DateTimeFormatter.ISO_INSTANT)
}
