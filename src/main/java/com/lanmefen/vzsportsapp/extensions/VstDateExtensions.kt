/*
 * Date and time helpers that move values between java.util Date/Calendar/TimeZone, java.time
 * formatters and kotlinx-datetime types. Parsing goes String.toDate into
 * TemporalAccessor.toDateObject, and formatting goes through displayDateWith. Day-level maths such
 * as toLocalDate, toCalendar and isTheSameDayLike uses configTimezoneOrDefault, which reads the
 * region from the remote config held by VstAppManager at each access. Calendars created here are
 * mutable and changed in place by resetToStartOfMonth. Day keys from getDayKey are reduced to
 * month keys by toMonthKey.
 */
package com.lanmefen.vzsportsapp.extensions

import com.lanmefen.vzsportsapp.managers.VstAppManager
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toLocalDateTime

/**
 * Parses the receiver with the pattern in the given zone, which defaults to UTC, and returns null
 * if the pattern or the text cannot be parsed.
 */
fun String.toDate(pattern: String, timeZone: TimeZone = TimeZone.getTimeZone("UTC")): Date? {
    return runCatching {
        val formatter =
            DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of(timeZone.id))
        val parsedTime = formatter.parse(this@toDate)
        parsedTime.toDateObject()
    }.getOrNull()
}

/**
 * Returns the whole years from this date to now, counted in the device zone, or "" for null.
 */
fun Date?.calculateAge(): String {
    return if (this == null) {
        ""
    } else {
        Instant.fromEpochMilliseconds(this.time).periodUntil(
            Clock.System.now(),
            kotlinx.datetime.TimeZone.currentSystemDefault()
        ).years.toString()
    }
}

/**
 * The calendar date of this instant in the given zone, which defaults to the configured region
 * zone.
 */
fun Date.toLocalDate(timeZone: TimeZone = configTimezoneOrDefault): LocalDate =
    Instant.fromEpochMilliseconds(this.time).toLocalDateTime(
        kotlinx.datetime.TimeZone.of(timeZone.id)
    ).date


/**
 * Formats in the device zone by default, using US locale for month and day names.
 */
fun Date.displayDateWith(pattern: String, timezone: TimeZone = TimeZone.getDefault()): String {
    val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of(timezone.id)).withLocale(Locale.US)
    return formatter.format(this.toInstant())
}

/**
 * Unlike the pattern overload, this one defaults to UTC.
 */
fun Date.displayDateWith(formatter: DateTimeFormatter, timezone: TimeZone = TimeZone.getTimeZone("UTC")): String =
    formatter.withZone(ZoneId.of(timezone.id)).withLocale(Locale.US).format(this.toInstant())

/**
 * The new Calendar uses the configured region zone, so its field reads give that zone's wall-clock
 * values.
 */
fun Date.toCalendar(): Calendar =
    Calendar.getInstance(configTimezoneOrDefault).apply {
        timeInMillis = this@toCalendar.time
    }

fun Date.toKTXInstant() = Instant.fromEpochMilliseconds(this.time)

/**
 * Copies only the instant; the copy takes the device default zone, not the source's zone.
 */
fun Calendar.copy() = Calendar.getInstance().apply { time = this@copy.time }

// Drops the last two digits (the day) of a day key.
fun Long.toMonthKey() : Int{
    // Example: 20240205 becomes "202402", then 202402; a value with fewer than three digits leaves
    // no number to parse and yields 0.
    return try{
        this.toString().dropLast(2).toInt()
    }catch(e:Throwable){
        0
    }

}

/**
 * Mutates and returns the receiver; only the day of month and the HOUR field are set.
 */
fun Calendar.resetToStartOfMonth(day: Int = 1): Calendar{
    this.set(Calendar.DAY_OF_MONTH, day)
    this.set(Calendar.HOUR, 0)
    return this
}

fun Calendar.monthsBetweenAbs(otherCalendar: Calendar): Int{
    return abs(this.monthsBetween(otherCalendar))
}

/**
 * Signed count of calendar months from this to other, ignoring days: Nov 2023 (MONTH 10) to Feb
 * 2024 (MONTH 1) gives 24289 - 24286 = 3.
 */
fun Calendar.monthsBetween(otherCalendar: Calendar): Int{
    val thisMonth = this.get(Calendar.MONTH)
    val thisYear = this.get(Calendar.YEAR)
    val otherMonth = otherCalendar.get(Calendar.MONTH)
    val otherYear = otherCalendar.get(Calendar.YEAR)
    return (otherYear * 12 + otherMonth) - (thisYear * 12 + thisMonth)
}



/**
 * Formats the time until instant as "HH:mm" with total hours, so 90 minutes is "01:30" and 25
 * hours is "25:00"; a past instant gives "00:00" and null gives "".
 */
fun Instant.calculateTimeTo(instant: Instant?): String{
    return if(instant != null){
        val duration = instant.minus(this)
        val stringDuration = if (duration.isNegative()) {
            "00:00"
        } else {
            val hours = duration.inWholeHours
            val minutes = duration.inWholeMinutes % 60
            String.format(Locale.US,"%02d:%02d", hours, minutes)
        }
        stringDuration
    }else{
        ""
    }
}

fun Calendar.toEventRequestQueryParam(): String {
    // "%20" is a URL-encoded space, so 5 March gives "3/5/2024%2000:00:00" in the device zone.
    return this.time.displayDateWith("M/d/yyyy'%2000:00:00'")
}

/**
 * Tries an exact instant first, then a date-only value at UTC midnight, and falls back to the
 * current time when neither can be built.
 */
fun TemporalAccessor.toDateObject(): Date {
    return runCatching {
        Date(java.time.Instant.from(this).toEpochMilli())
    }.getOrNull() ?: runCatching {
        val localDate = java.time.LocalDate.from(this)
        val localDateTime = localDate.atStartOfDay()
        Date(localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli())
    }.getOrNull() ?: Date()
}

/**
 * MONTH is zero-based, so 5 March 2024 gives 2024*10000 + 2*100 + 5 = 20240205.
 */
fun Calendar.getDayKey(): Long {
    return (this.get(Calendar.YEAR) * 10000 +
            this.get(Calendar.MONTH) * 100 +
            this.get(Calendar.DAY_OF_MONTH)).toLong()
}

/**
 * Hours and minutes from this to startDate, padded to two digits: 3h 5m 40s gives ("03","05"); a
 * start already past gives ("00","00").
 */
fun Date.timeRemaining(startDate: Date): Pair<String, String> {
    var differenceInMillis = startDate.time - this.time

    if (differenceInMillis < 0) {
        return Pair("00", "00")
    }

    val hours = TimeUnit.MILLISECONDS.toHours(differenceInMillis)
    if (hours > 0) {
        differenceInMillis -= TimeUnit.HOURS.toMillis(hours)
    }

    val minutes = TimeUnit.MILLISECONDS.toMinutes(differenceInMillis)

    val formattedHours = hours.toString().padStart(2, '0')
    val formattedMinutes = minutes.toString().padStart(2, '0')

    return Pair(formattedHours, formattedMinutes)
}

/**
 * Both ends are inclusive.
 */
fun Instant.isInRange(start: Instant, end: Instant): Boolean =
    this in start..end

fun Date.isTheSameDayLike(other: Date) = this.toLocalDate() == other.toLocalDate()

/**
 * Uses the remote config region as a zone ID when present and not blank, else the device zone; an
 * unknown ID gives GMT, as TimeZone.getTimeZone does.
 */
val configTimezoneOrDefault: TimeZone get() {
    return VstAppManager.remoteAppConfig?.globalSettings?.region?.takeIf { it.isNotBlank() }?.let {
        TimeZone.getTimeZone(it)
    } ?: TimeZone.getDefault()
}
