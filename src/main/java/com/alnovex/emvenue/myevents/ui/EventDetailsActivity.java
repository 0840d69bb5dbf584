/*
 * Rebuilds an event from the JSON string in its intent, shows its fields, and wires the calendar
 * and close buttons. addToCalendar turns each start and end date into epoch milliseconds through
 * millis and opens the system calendar's insert screen once per start date.
 */
package com.alnovex.emvenue.myevents.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.google.gson.Gson;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.TimeZone;

/**
 * One venue event (extra EXTRA_EVENT, the event as JSON): name, date, place and description, with
 * a button that adds it to the device calendar and one that closes the screen.
 */
public class EventDetailsActivity extends Activity {
    /**
     * The key shared with TournamentEventViewHolder, which puts the event's Gson JSON under it.
     */
    public static final String EXTRA_EVENT = "event";
    final String TAG = "EventDetailsActivity";
    EmvenueEvents listItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_layout_event_details);
        listItem = new Gson().fromJson(getIntent().getStringExtra(EXTRA_EVENT), EmvenueEvents.class);
        // Gson returns null for a missing extra, so a screen opened without an event closes at
        // once instead of failing on the field reads below.
        if (listItem == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.evnt_dtl_ttl)).setText(listItem.getEventName());
        ((TextView) findViewById(R.id.event_date)).setText(listItem.getEventStartDate());
        ((TextView) findViewById(R.id.location_textview)).setText(listItem.getLocation());
        ((TextView) findViewById(R.id.evnt_dtl_desc)).setText(listItem.getEventDescription());
        findViewById(R.id.addtocalendaricon).setOnClickListener(new AddToCalendarClickListener(this));
        findViewById(R.id.close_imageview).setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Opens the calendar's new-event screen once per start date, with the title, place and the
     * matching end date ("yyyy-MM-dd HH:mm", device time zone); a date that does not parse is left
     * out of the event.
     */
    void addToCalendar(Context context, String title, String location, String[] startDates, String[] endDates) {
        // The start dates drive the loop; with two starts and one end, the second event gets no
        // end time.
        for (int i = 0; i < startDates.length; i++) {
            Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location);
            // A date that is null or does not parse gives null, and the matching extra is then
            // left out of the intent.
            Long begin = millis(startDates[i]);
            Long end = i < endDates.length ? millis(endDates[i]) : null;
            if (begin != null) intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, (long) begin);
            if (end != null) intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, (long) end);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.e(TAG, "no calendar app: " + e.getMessage());
            }
        }
    }

    /**
     * Returns epoch milliseconds in the device's default time zone, or null for a null date or for
     * any exception while parsing.
     */
    private static Long millis(String date) {
        try {
            return date == null ? null : new VzCalendar("yyyy-MM-dd HH:mm", date, TimeZone.getDefault()).getTimeInMillis();
        } catch (Exception e) {
            return null;
        }
    }
}
