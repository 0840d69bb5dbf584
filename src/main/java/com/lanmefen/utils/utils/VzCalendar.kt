package com.lanmefen.utils.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * VzCalendar
 *
 * @description extension of GregorianCalendar allowing creation from a format string
 * @param formatString represents the format (example mm-dd-yy) you wish to initialize from
 * @param dateString the date to format using the formatting string
 * @param zone the time zone used to parse dateString. Default is UTC
 */
class VzCalendar : GregorianCalendar {
    constructor(): super()
    constructor(formatString: String, dateString: String): this(formatString, dateString, TimeZone.getTimeZone("UTC"))
    constructor(formatString: String, dateString: String, zone: TimeZone): this() {
        // The default locale affects how month and day names are parsed, so text formats may fail
        // on another device locale.
        val format = SimpleDateFormat(formatString, Locale.getDefault())
        format.timeZone = zone
        // When parse returns null, the calendar falls back to the current time. Malformed input
        // throws ParseException.
        this.setTime(format.parse(dateString) ?: Date())
    }

    /**
     * toString with format
     *
     * @param formatString
     */
    fun toString(formatString: String): String {
        // No zone is set here, so the output uses the device default zone, not the zone used when
        // parsing.
        val format = SimpleDateFormat(formatString, Locale.getDefault())
        return format.format(this.time)
    }

    /**
     * toString with format and timezone
     *
     * @param formatString
     * @param zone
     */
    fun toString(formatString: String, zone: TimeZone): String {
        val format = SimpleDateFormat(formatString, Locale.getDefault())
        format.timeZone = zone
        return format.format(this.time)
    }
}
