/*
 * Turns an event's date fields into display text, millisecond countdowns and plural interval
 * phrases. Event instants are resolved by getEventDateTime, which tries the UTC date-time, then
 * the local date-time, then separate date and time fields. Every pattern parse goes through
 * parseToZonedDateTime, which returns null instead of throwing. Formatting converts the instant
 * into the event's own zone from getZoneIdIfAvailable, so a missing or unknown zone ID yields
 * empty date and time strings. Override texts replace computed parts and fall back to their raw
 * text when they cannot be parsed.
 */
package com.dranotix.tickets.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dranotix.tickets.R;
import com.dranotix.tickets.TmxConstants;
import com.dranotix.tickets.eventlist.TmxEventListResponseBody.EventDate;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Millisecond units are kept as int; the largest, one day, is 86,400,000, and twice that still
     * fits, so the comparisons in makeIntervalTimeText do not overflow.
     */
    public final static int MILLIS_ONE_MINUTE = 60 * 1000;
    public final static int MILLIS_ONE_HOUR = MILLIS_ONE_MINUTE * 60;
    public final static int MILLIS_ONE_DAY = MILLIS_ONE_HOUR * 24;
    public final static int MILLIS_ONE_SECOND = 1000;
    public final static int NOT_AVAILABLE = 0;

    private static final String SEPARATOR_DATE_TIME = ", ";
    private static final String SEPARATOR_START_END = " - ";
    private static final String TIMEZONE_UTC = "UTC";

    public static long getMillisToEventStart(EventDate eventDate) {
        return getMillisToEvent(eventDate, true);
    }

    public static long getMillisToEventEnd(EventDate eventDate) {
        return getMillisToEvent(eventDate, false);
    }

    /**
     * Returns signed milliseconds from now to the chosen UTC instant: positive before it, negative
     * after. Only the UTC field is read, unlike getEventDateTime. A null event, an empty field or
     * an unparsable value all give 0, which isGameDay treats as no information.
     */
    private static long getMillisToEvent(EventDate eventDate, boolean isStartDate) {
        if (eventDate == null) {
            return 0;
        }

        String utcDateTime = isStartDate ? eventDate.mDateTimeUtc : eventDate.mEndDatetimeUtc;

        if (TextUtils.isEmpty(utcDateTime)) {
            return 0;
        }

        ZonedDateTime zonedDateTime = parseToZonedDateTime(TmxConstants.DATE_TIME_FORMAT, utcDateTime, ZoneId.of(TIMEZONE_UTC));
        if (zonedDateTime == null) {
            return 0;
        }

        final Instant targetDate = zonedDateTime.toInstant();
        final Instant utcNow = Instant.now();
        return targetDate.toEpochMilli() - utcNow.toEpochMilli();
    }

    /**
     * Builds "<start date>, <start time>" and, for a multi-day event, appends " - <end time>" and
     * then " - <end date>". The comma is used only when both parts are non-empty, so a missing
     * part leaves no dangling separator. A null event gives "".
     */
    public static String getFormattedDate(EventDate eventDate) {
        String formattedDate = "";

        if (eventDate != null) {
            ZoneId availableZoneId = getZoneIdIfAvailable(eventDate);

            //Building date text
            ZonedDateTime startDateTime = getEventStartDate(eventDate);
            String dateFormatted = getFormattedTimeZoneDate(eventDate, availableZoneId, startDateTime);
            String timeFormatted = getFormattedTimeZoneTime(eventDate, availableZoneId, startDateTime);

            if (!TextUtils.isEmpty(dateFormatted) && !TextUtils.isEmpty(timeFormatted)) {
                formattedDate = dateFormatted + SEPARATOR_DATE_TIME;
            } else {
                formattedDate = dateFormatted;
            }
            formattedDate += timeFormatted;

            // The end is appended only when some start text exists, so a multi-day event never
            // renders as a bare " - ..." string.
            if (eventDate.mIsMultiDayEvent && !TextUtils.isEmpty(formattedDate)) {
                ZonedDateTime endDateTime = getEventEndDate(eventDate);
                dateFormatted = getFormattedTimeZoneDate(eventDate, availableZoneId, endDateTime);
                timeFormatted = getFormattedTimeZoneTime(eventDate, availableZoneId, endDateTime);
                // End time follows the start after " - ", and the end date follows after
                // another " - ".
                if (!TextUtils.isEmpty(timeFormatted)) {
                    formattedDate += SEPARATOR_START_END + timeFormatted;
                }
                if (!TextUtils.isEmpty(dateFormatted)) {
                    formattedDate += SEPARATOR_START_END + dateFormatted;
                }
            }
        }

        return formattedDate;
    }

    /**
     * A multi-day event shows only "<start date> - <end date>" with no times, while a single-day
     * event shows "<start date>, <start time>". When the structured fields yield nothing, the
     * start or end date is retried from the raw ISO strings through
     * tryGetFormattedDateFromAvailableDateTimes.
     */
    public static String getFormattedDate(Context context, EventDate eventDate) {
        String dateFormatted = "";
        String timeFormatted = "";
        String formattedDate = "";

        if (eventDate != null) {
            ZoneId availableZoneId = getZoneIdIfAvailable(eventDate);

            //Building date text
            ZonedDateTime startDateTime = getEventStartDate(eventDate);
            dateFormatted = getFormattedTimeZoneDate(eventDate, availableZoneId, startDateTime);
            timeFormatted = getFormattedTimeZoneTime(context, eventDate, availableZoneId, startDateTime);

            // The separator also requires a non-multi-day event, because the time is appended
            // below only in that case.
            if (!TextUtils.isEmpty(dateFormatted) && !TextUtils.isEmpty(timeFormatted) && !eventDate.mIsMultiDayEvent) {
                formattedDate = dateFormatted + SEPARATOR_DATE_TIME;
            } else {
                formattedDate = dateFormatted;
            }
            if (!eventDate.mIsMultiDayEvent) {
                formattedDate += timeFormatted;
            }
            // This runs after the time step, so it fires only when both date and time came out
            // empty, and the fallback supplies a date only.
            if (TextUtils.isEmpty(formattedDate)) {
                //If sometime can't build date, we fallback to this logic
                formattedDate = tryGetFormattedDateFromAvailableDateTimes(eventDate.mDateTime, eventDate.mDateTimeUtc, eventDate.mTimeZone);
            }

            if (eventDate.mIsMultiDayEvent && !TextUtils.isEmpty(formattedDate)) {
                ZonedDateTime endDateTime = getEventEndDate(eventDate);
                dateFormatted = getFormattedTimeZoneDate(eventDate, availableZoneId, endDateTime);
                if (TextUtils.isEmpty(dateFormatted)) {
                    dateFormatted = tryGetFormattedDateFromAvailableDateTimes(eventDate.mEndDateTime, eventDate.mEndDatetimeUtc, eventDate.mTimeZone);
                }
                if (!TextUtils.isEmpty(dateFormatted)) {
                    formattedDate += SEPARATOR_START_END + dateFormatted;
                }
            }

        }

        return formattedDate;
    }

    /**
     * A non-empty override wins; it is parsed with TIME_FORMAT in the event zone and falls back to
     * the raw override text. Otherwise, when any start field exists, the given instant is
     * formatted, or, if that is null, mTime alone is parsed. With neither an override nor a start
     * field the result is "".
     */
    private static String getFormattedTimeZoneTime(EventDate eventDate, ZoneId availableZoneId, ZonedDateTime startDateTime) {
        String formatttedTime;
        if (eventDate.mHasTimeOverride && !TextUtils.isEmpty(eventDate.mTimeOverrideText)) {
            ZonedDateTime timeOverrideDateTime = parseToZonedDateTime(TmxConstants.TIME_FORMAT, eventDate.mTimeOverrideText, availableZoneId);
            formatttedTime = getTimeString(timeOverrideDateTime, availableZoneId);
            if (TextUtils.isEmpty(formatttedTime)) {
                formatttedTime = eventDate.mTimeOverrideText;
            }
        } else if (hasStartTime(eventDate)) {
            if (startDateTime == null && !TextUtils.isEmpty(eventDate.mTime)) {
                startDateTime = parseToZonedDateTime(TmxConstants.TIME_FORMAT, eventDate.mTime, availableZoneId);
            }
            formatttedTime = getTimeString(startDateTime, availableZoneId);
        } else {
            formatttedTime = "";
        }
        return formatttedTime;
    }

    /**
     * Uses the same selection as the three-argument variant, with the override branch delegated to
     * parseDateTimeStartOverride.
     */
    private static String getFormattedTimeZoneTime(Context context, EventDate eventDate, ZoneId availableZoneId, ZonedDateTime startDateTime) {
        String formatttedTime;
        if (eventDate.mHasTimeOverride && !TextUtils.isEmpty(eventDate.mTimeOverrideText)) {
            formatttedTime = parseDateTimeStartOverride(context, eventDate, availableZoneId);
        } else if (hasStartTime(eventDate)) {
            if (startDateTime == null && !TextUtils.isEmpty(eventDate.mTime)) {
                startDateTime = parseToZonedDateTime(TmxConstants.TIME_FORMAT, eventDate.mTime, availableZoneId);
            }
            formatttedTime = getTimeString(startDateTime, availableZoneId);
        } else {
            formatttedTime = "";
        }
        return formatttedTime;
    }

    /**
     * Returns the formatted override time, or the raw override text when it cannot be parsed and
     * formatted.
     */
    private static String parseDateTimeStartOverride(Context context, EventDate eventDate, ZoneId availableZoneId) {
        String timeText = "";
        ZonedDateTime timeOverrideDateTime = parseToZonedDateTime(TmxConstants.TIME_FORMAT, eventDate.mTimeOverrideText, availableZoneId);
        String dateTimeAsString = getTimeString(timeOverrideDateTime, availableZoneId);
        if (TextUtils.isEmpty(dateTimeAsString)) {
            timeText = eventDate.mTimeOverrideText;
        } else {
            timeText = dateTimeAsString;
        }
        return timeText;
    }

    /**
     * A non-empty date override is parsed with DATE_FORMAT and reformatted, keeping the raw
     * override text when that fails. Otherwise the given instant is formatted, which gives "" when
     * it or the zone is null.
     */
    private static String getFormattedTimeZoneDate(EventDate eventDate, ZoneId availableZoneId, ZonedDateTime startDateTime) {
        String formattedDate;
        if (eventDate.mHasDateOverride && !TextUtils.isEmpty(eventDate.mDateOverrideText)) {
            ZonedDateTime dateOverrideDateTime = parseToZonedDateTime(TmxConstants.DATE_FORMAT, eventDate.mDateOverrideText, availableZoneId);
            formattedDate = getDateString(dateOverrideDateTime, availableZoneId);
            if (TextUtils.isEmpty(formattedDate)) {
                formattedDate = eventDate.mDateOverrideText;
            }
        } else {
            formattedDate = getDateString(startDateTime, availableZoneId);
        }
        return formattedDate;
    }

    public static ZonedDateTime getEventStartDate(EventDate eventDate) {
        // the preferred way is to use startDateUTC property, if exists
        return getEventDateTime(eventDate, true);
    }

    public static ZonedDateTime getEventEndDate(EventDate eventDate) {
        // the preferred way is to use endDateUtc property, if exists
        return getEventDateTime(eventDate, false);
    }

    /**
     * Resolves the instant in three steps, each tried only if the previous one produced null. For
     * example, with no UTC field and a local date-time ending in "Z", the value is read as UTC;
     * without the "Z" it is read in the event zone. Returns null for a null event or when no step
     * parses.
     */
    private static ZonedDateTime getEventDateTime(EventDate eventDate, boolean isStartDate) {
        if (eventDate == null) {
            return null;
        }

        ZoneId availableZoneId = getZoneIdIfAvailable(eventDate);

        String dateTime = isStartDate ? eventDate.mDateTime : eventDate.mEndDateTime;
        String utcDateTime = isStartDate ? eventDate.mDateTimeUtc : eventDate.mEndDatetimeUtc;
        String date = isStartDate ? eventDate.mDate : eventDate.mEndDate;
        String time = isStartDate ? eventDate.mTime : eventDate.mEndTime;

        //First option when 'datetimeutc' is provided, has all information
        ZonedDateTime zonedDateTime = null;
        if (!TextUtils.isEmpty(utcDateTime)) {
            zonedDateTime = parseToZonedDateTime(TmxConstants.DATE_TIME_FORMAT, utcDateTime, ZoneId.of(TIMEZONE_UTC));
        }

        //Second option is when 'datetimeutc' NOT provided and then we use 'datetime' with timezone
        if (zonedDateTime == null && !TextUtils.isEmpty(dateTime)) {
            if (dateTime.endsWith("Z")) {
                zonedDateTime = parseToZonedDateTime(TmxConstants.DATE_TIME_FORMAT, dateTime, ZoneId.of(TIMEZONE_UTC));
            } else {
                zonedDateTime = parseToZonedDateTime(TmxConstants.DATE_TIME_FORMAT, dateTime, availableZoneId);
            }
        }

        //Last option which fill add timezone to date fields provided
        if (zonedDateTime == null && !TextUtils.isEmpty(date)) {
            // The date parse supplies the day and zone; hour and minute are then copied from the
            // separately parsed time. Seconds from the date parse stay, and an unparsable time
            // leaves the date's own time of day.
            zonedDateTime = parseToZonedDateTime(TmxConstants.DATE_FORMAT, date, availableZoneId);
            if (zonedDateTime != null) {
                if (!TextUtils.isEmpty(time)) {
                    ZonedDateTime zonedDateTimeTime = parseToZonedDateTime(TmxConstants.TIME_FORMAT, time, availableZoneId);
                    if (zonedDateTimeTime != null) {
                        zonedDateTime = zonedDateTime.withHour(zonedDateTimeTime.getHour()).withMinute(zonedDateTimeTime.getMinute());
                    }
                }
            }
        }
        return zonedDateTime;
    }

    /**
     * True when any start field is non-empty, without checking that it parses; hasEndTime applies
     * the same test to the end fields.
     */
    static boolean hasStartTime(EventDate eventDate) {
        if (eventDate == null) {
            return false;
        }
        return !TextUtils.isEmpty(eventDate.mDateTimeUtc) || !TextUtils.isEmpty(eventDate.mDateTime) || !TextUtils.isEmpty(eventDate.mTime);
    }

    static boolean hasEndTime(EventDate eventDate) {
        if (eventDate == null) {
            return false;
        }
        return !TextUtils.isEmpty(eventDate.mEndDatetimeUtc) || !TextUtils.isEmpty(eventDate.mEndDateTime) || !TextUtils.isEmpty(eventDate.mEndTime);
    }

    /**
     * Only a positive minute counts, so 7:00 gives false and 7:30 gives true; null gives false.
     */
    static boolean hasMinutes(ZonedDateTime zonedDateTime) {
        return zonedDateTime != null && zonedDateTime.getMinute() > 0;
    }

    /**
     * Formats a MEDIUM localized date in the default locale after moving the instant into the
     * given zone, so the shown day is the event's local day. An instant at 02:00 UTC shown in a
     * zone five hours behind UTC falls on the previous day. Returns "" if either argument is null.
     */
    static String getDateString(final ZonedDateTime zonedDateTime, ZoneId availableZoneId) {
        String dateString = "";

        if (zonedDateTime != null && availableZoneId != null) {
            dateString = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault()).format(zonedDateTime.withZoneSameInstant(availableZoneId));
        }

        return dateString;
    }

    /**
     * Applies the same zone conversion as getDateString, with the SHORT localized time style;
     * returns "" when either argument is null.
     */
    private static String getTimeString(final ZonedDateTime zonedDateTime, ZoneId availableZoneId) {
        String timeString = "";

        if (zonedDateTime != null && availableZoneId != null) {
            timeString = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault()).format(zonedDateTime.withZoneSameInstant(availableZoneId));
        }

        return timeString;
    }

    /**
     * The given zone applies when the pattern parses no zone of its own. Any exception, including
     * one from a null or malformed source, is logged and turned into null, so callers check for
     * null rather than catching.
     */
    static ZonedDateTime parseToZonedDateTime(DateTimeFormatter formatter, String source, ZoneId zoneId) {
        ZonedDateTime zonedDateTime = null;
        try {
            zonedDateTime = ZonedDateTime.parse(source, formatter.withZone(zoneId));
        } catch (Exception e) {
            Log.e("parseToZonedDateTime", "Message: " + e.getMessage());
        }
        return zonedDateTime;
    }


    /**
     * Get the accurate time information, accounting for Locale differences
     */

    public static String makeIntervalTimeText(Context context, long millisecond) {
        // Picks the largest unit that fits and truncates. The one-minute, one-hour and one-day
        // ranges use quantity 1 with no format arguments. Example: 90,000 ms is under two minutes
        // and gives the one-minute string; 5,400,000 ms (90 minutes) gives the one-hour string;
        // 259,200,000 ms gives days with a count of 3. A null context gives "".
        if (context == null) {
            return "";
        }

        Resources res = context.getResources();

        // Anything under one minute, including zero or negative input, lands here with the
        // truncated seconds count; 45,500 ms gives 45.
        if (millisecond < 1 * MILLIS_ONE_MINUTE) {
            int seconds = (int) (millisecond / MILLIS_ONE_SECOND);
            return res.getQuantityString(R.plurals.tickets_seconds, seconds, seconds);
        }

        if (millisecond < 2 * MILLIS_ONE_MINUTE) {
            // one minute
            return res.getQuantityString(R.plurals.tickets_minutes, 1);
        }

        if (millisecond < MILLIS_ONE_HOUR) {
            // minutes
            int minutes = (int) (millisecond / MILLIS_ONE_MINUTE);
            return res.getQuantityString(R.plurals.tickets_minutes, minutes, minutes);
        }

        if (millisecond < 2 * MILLIS_ONE_HOUR) {
            // one hour
            return res.getQuantityString(R.plurals.tickets_hours, 1);
        }

        if (millisecond < MILLIS_ONE_DAY) {
            // hours
            int hours = (int) (millisecond / MILLIS_ONE_HOUR);
            return res.getQuantityString(R.plurals.tickets_hours, hours, hours);
        }

        if (millisecond < 2 * MILLIS_ONE_DAY) {
            // one day
            return res.getQuantityString(R.plurals.tickets_days, 1);
        }

        // days
        int days = (int) (millisecond / MILLIS_ONE_DAY);
        return res.getQuantityString(R.plurals.tickets_days, days, days);
    }

    /**
     * True when the start lies within twelve hours either side of now, which is half of
     * MILLIS_ONE_DAY (43,200,000 ms); five hours ahead is 18,000,000 and counts. For a multi-day
     * event that has already started, the answer is instead whether the end is still ahead, and an
     * unparsable end gives 0 and so false. When the start countdown is 0, the caller's default is
     * returned unchanged.
     */
    public static boolean isGameDay(EventDate eventDate, boolean shouldDefaultEmpty){
        long millisToEventStart = getMillisToEventStart(eventDate);
        if (eventDate != null && millisToEventStart != 0){
            long absInterval = Math.abs(millisToEventStart);
            shouldDefaultEmpty = absInterval < (MILLIS_ONE_DAY / 2);
            if (eventDate.mIsMultiDayEvent && millisToEventStart < 0){
                long millisToEventEnd = getMillisToEventEnd(eventDate);
                shouldDefaultEmpty = millisToEventEnd > 0;
            }
        }

        return shouldDefaultEmpty;
    }

    /**
     * Checks mTimeZone against TimeZone's known IDs before calling ZoneId.of, which throws on an
     * unknown ID. A null event or a null or unknown zone gives null, which makes the formatters
     * produce "".
     */
    static ZoneId getZoneIdIfAvailable(EventDate eventDate) {
        List<String> availableZoneIds = Arrays.asList(TimeZone.getAvailableIDs());
        ZoneId availableZoneId = null;
        if (eventDate != null && availableZoneIds.contains(eventDate.mTimeZone)) {
            availableZoneId = ZoneId.of(eventDate.mTimeZone);
        }
        return availableZoneId;
    }

    /**
     * Parses the local date-time, or the UTC one if the local is empty, with ZonedDateTime's
     * default ISO parser, so the text must carry an offset or zone. The display zone comes from
     * the given ID or the system default. Any failure, including an invalid zone ID, is logged and
     * gives "".
     */
    private static String tryGetFormattedDateFromAvailableDateTimes(String dateTime, String dateTimeUtc, String dateTimeTimezone) {
        String sDate = "";
        try {
            ZonedDateTime zonedDateTimeParsed = ZonedDateTime.parse(TextUtils.isEmpty(dateTime) ? dateTimeUtc : dateTime);
            ZoneId zoneId = TextUtils.isEmpty(dateTimeTimezone) ? ZoneId.systemDefault() : ZoneId.of(dateTimeTimezone);
            sDate = getDateString(zonedDateTimeParsed, zoneId);
        } catch (Exception e) {
            Log.e("tryGetFormattedDateFromAvailableDateTimes", "Message: " + e.getMessage());
        }
        return sDate;
    }
}
