/*
 * Holds the java.time formatters used on the tickets back end's date and time texts, and the file
 * name the event list is serialized to. DATE_FORMAT supplies hour 0 by default, and TIME_FORMAT
 * supplies fixed year, month and day, filling in fields the parsed text lacks.
 */
package com.dranotix.tickets

import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

/** Formats of the dates and times in the tickets back end's answers. */
object TmxConstants {
    /** "2026-05-01T19:30:00Z" or "2026-05-01T19:30:00" (the zone then comes from the event). */
    @JvmField
    val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME

    /** "2026-05-01" */
    @JvmField
    val DATE_FORMAT: DateTimeFormatter = DateTimeFormatterBuilder()
        .appendPattern("yyyy-MM-dd")
        .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
        .toFormatter()

    /** "19:30:00" or "19:30" */
    @JvmField
    val TIME_FORMAT: DateTimeFormatter = DateTimeFormatterBuilder()
        .appendPattern("HH:mm[:ss]")
        .parseDefaulting(ChronoField.YEAR, 2000)
        .parseDefaulting(ChronoField.MONTH_OF_YEAR, 1)
        .parseDefaulting(ChronoField.DAY_OF_MONTH, 1)
        .toFormatter()

    object Events {
        const val EVENTLIST_SER_FILENAME = "tmx_event_list.ser"
    }
}
