/*
 * Loads one tournament's events by id and groups them into day sections in a map the adapter
 * shares. The id is taken from the intent extra without checks, so a missing extra passes null to
 * the service. Results are applied on the UI thread, and each success rebuilds the map from
 * scratch.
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
import com.alnovex.emvenue.utils.VenueAPIService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The events of one tournament (extra "emExternalEventID"), listed by day in start order.
 */
public class EmkitTournamentEventsActivity extends Activity {
    /**
     * Given to the adapter at creation and refilled in place, keyed by day in the order the events
     * arrive.
     */
    private final LinkedHashMap<String, List<EmvenueEvents>> sections = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_tournamentevents_layout);
        final TextView noEvents = findViewById(R.id.no_events_text);
        RecyclerView list = findViewById(R.id.mytour_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final TournamentEventSectionAdapter adapter = new TournamentEventSectionAdapter(this, sections, R.layout.emkit_tournamentevents_layout);
        list.setAdapter(adapter);
        findViewById(R.id.back_image).setOnClickListener(v -> finish());
        String tournamentId = getIntent().getStringExtra("emExternalEventID");
        new VenueAPIService(this).getEventListByTournament(tournamentId, new GetEventsListNotifier() {
            @Override
            public void onEventsListSuccess(EmvenueEventList eventList) {
                runOnUiThread(() -> showEvents(eventList));
            }

            @Override
            public void onEventsListFailure() {
                // Failure only shows the no-events text; any sections already shown stay as they
                // are.
                runOnUiThread(() -> noEvents.setVisibility(View.VISIBLE));
            }

            private void showEvents(EmvenueEventList eventList) {
                sections.clear();
                if (eventList.getEventList() != null) {
                    for (EmvenueEvents event : eventList.getEventList()) {
                        String date = event.getEventStartDate();
                        // A start date shorter than ten characters is its own key, and a missing
                        // one is grouped under the string "null" from String.valueOf.
                        String day = date != null && date.length() >= 10 ? date.substring(0, 10) : String.valueOf(date);
                        List<EmvenueEvents> section = sections.get(day);
                        if (section == null) sections.put(day, section = new ArrayList<>());
                        section.add(event);
                    }
                }
                // The text shows when the response had no events or a null list.
                noEvents.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
