/*
 * Loads all venue events once, keeps them in events, and rebuilds the day-keyed sections map that
 * the shared adapter reads whenever a filter is picked. After loading, markDays gives the calendar
 * per-day event counts; the calendar's day and month callbacks call show with a date prefix, and
 * show with an empty prefix lists everything. Network results are applied through runOnUiThread,
 * so the list, the map and the views change only on the UI thread.
 */
package com.alnovex.emvenue.myevents.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.myevents.adapters.TournamentEventSectionAdapter;
import com.alnovex.emvenue.myevents.calendar.CalendarView;
import com.alnovex.emvenue.utils.VenueAPIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The venue's events: a month calendar marking the days with events, and the events listed by day.
 * All events are listed at first; picking a day lists that day's events, paging to a month that
 * month's.
 */
public class EmkitCombinedEvents extends Activity {
    private final ArrayList<EmvenueEvents> events = new ArrayList<>();
    /**
     * This is the same map instance the adapter was given; show clears and refills it in place and
     * then notifies, so it must not be replaced. Insertion order keeps the days in the order the
     * events arrive.
     */
    private final LinkedHashMap<String, List<EmvenueEvents>> sections = new LinkedHashMap<>();
    private TournamentEventSectionAdapter adapter;
    private CalendarView calendar;
    private TextView noEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_combinedevents_layout);
        noEvents = findViewById(R.id.no_events_text);
        calendar = findViewById(R.id.schedule_calendar);
        RecyclerView list = findViewById(R.id.event_schedule_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TournamentEventSectionAdapter(this, sections, R.layout.emkit_combinedevents_layout);
        list.setAdapter(adapter);
        findViewById(R.id.back_image).setOnClickListener(v -> finish());
        // Zero-padded with ASCII digits so the prefix matches the start dates: month 5 and day 7
        // become "-05-07".
        calendar.setOnSelectedDay((year, month, day) -> show(String.format(Locale.US, "%04d-%02d-%02d", year, month, day)));
        calendar.setOnSelectedMonth((year, month) -> show(String.format(Locale.US, "%04d-%02d", year, month)));
        new VenueAPIService(this).getEventsList(new GetEventsListNotifier() {
            @Override
            public void onEventsListSuccess(EmvenueEventList eventList) {
                runOnUiThread(() -> {
                    events.clear();
                    if (eventList.getEventList() != null) events.addAll(eventList.getEventList());
                    markDays();
                    show("");
                });
            }

            @Override
            public void onEventsListFailure() {
                // On failure events stays as it was, empty on a first load, so show("") lists
                // nothing and the no-events text appears.
                runOnUiThread(() -> show(""));
            }
        });
    }

    /** Gives the calendar the number of events on each day of each month that has events. */
    private void markDays() {
        // Keyed by "yyyy-MM"; each array is indexed by day of month 1 to 31 with index 0 unused,
        // so two events on the 3rd leave counts[3] at 2.
        Map<String, int[]> months = new HashMap<>();
        for (EmvenueEvents event : events) {
            String date = event.getEventStartDate();
            // Dates shorter than "yyyy-MM-dd" are skipped, and months with no events never reach
            // the calendar.
            if (date == null || date.length() < 10) continue;
            int[] counts = months.get(date.substring(0, 7));
            if (counts == null) months.put(date.substring(0, 7), counts = new int[32]);
            counts[Integer.parseInt(date.substring(8, 10))]++;
        }
        for (Map.Entry<String, int[]> month : months.entrySet()) {
            String[] yearMonth = month.getKey().split("-");
            calendar.setEventCounter(Integer.parseInt(yearMonth[0]), Integer.parseInt(yearMonth[1]), month.getValue());
        }
    }

    /** Lists the events whose start date ("yyyy-MM-dd HH:mm") begins with prefix, one section a day. */
    private void show(String prefix) {
        sections.clear();
        for (EmvenueEvents event : events) {
            String date = event.getEventStartDate();
            // An empty prefix matches every non-null date; events without a start date are never
            // listed.
            if (date == null || !date.startsWith(prefix)) continue;
            // Sections are keyed by the "yyyy-MM-dd" day; a shorter date becomes its own key.
            String day = date.length() >= 10 ? date.substring(0, 10) : date;
            List<EmvenueEvents> section = sections.get(day);
            if (section == null) sections.put(day, section = new ArrayList<>());
            section.add(event);
        }
        noEvents.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
