/*
 * Date helpers for the chat: a cut-off string for pruning history, and a readable form of event
 * times.
 */
package com.alnovex.chat.utils

import com.lanmefen.utils.utils.VzCalendar
import java.util.Calendar
import java.util.TimeZone

object EmkitChatUtility {
    /** Stored row time format (EmkitChatDBHelper's CALENDARTIME). */
    private const val DB_TIME_FORMAT = "yyyy-MM-dd hh:mm:ss aa"

    /**
     * The cut-off time numDays before now, in the format the chat table stores, for deleting older
     * history.
     */
    @JvmStatic
    fun convertDateToClearHistory(numDays: Int): String {
        val calendar = VzCalendar()
        // A negative amount moves the calendar back. numDays 30 gives the time 30 days before now,
        // and 0 gives now.
        calendar.add(Calendar.DAY_OF_YEAR, -numDays)
        return calendar.toString(DB_TIME_FORMAT)
    }

    /**
     * An event time from the bot ("2025-06-01T19:30:00", UTC) shown in local time with the month
     * written out ("June 01, 2025 07:30 PM"); text in another form is shown as it came.
     */
    @JvmStatic
    fun getDateTimewithFullMonthname(dateTime: String?): String {
        // Null gives empty text rather than the raw-text fallback.
        if (dateTime == null) {
            return ""
        }
        return try {
            // take(19) keeps exactly the length of "yyyy-MM-ddTHH:mm:ss". A suffix such as
            // fractional seconds or a zone is dropped, and text shorter than 19 characters is kept
            // whole.
            VzCalendar("yyyy-MM-dd'T'HH:mm:ss", dateTime.take(19)).toString("MMMM dd, yyyy hh:mm a", TimeZone.getDefault())
        } catch (e: Exception) {
            dateTime
        }
    }
}
