/*
 * Turns an event date string into a week-day label.
 */
package com.alnovex.emvenue.pwa.tickets.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TicketUtility {

    /**
     * An event date ("yyyy-MM-dd", time part ignored) as its week day and day, e.g. "Thursday, Apr 10";
     * a date that does not parse is returned as given.
     */
    public static String getWeekFormat(String eventDate) {
        // Null, or fewer than ten characters, is returned unchanged.
        if (eventDate == null || eventDate.length() < 10) {
            return eventDate;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Non-lenient parsing rejects a month of 13 or a day of 32 instead of rolling it over,
            // so such dates come back unchanged. The input is read in a fixed US locale, while the
            // output uses the device locale.
            in.setLenient(false);
            return new SimpleDateFormat("EEEE, MMM d", Locale.getDefault()).format(in.parse(eventDate.substring(0, 10)));
        } catch (ParseException e) {
            return eventDate;
        }
    }
}
