/*
 * Binds one event to a list row and wires the row's tap to open the event's details screen,
 * handing the event over as JSON.
 */
package com.alnovex.emvenue.myevents.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.myevents.ui.EventDetailsActivity;
import com.google.gson.Gson;

/**
 * One event row: name, start time and place; a tap opens the event's details.
 */
public class TournamentEventViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final TextView title;
    private final TextView time;
    private final TextView place;

    /**
     * The three text views are looked up once here, so each bind only sets their text; the context
     * is kept to start the details screen.
     */
    public TournamentEventViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        title = itemView.findViewById(R.id.event_title);
        time = itemView.findViewById(R.id.event_list_datetime);
        place = itemView.findViewById(R.id.location_textview);
    }

    /** activityId names the screen the row is shown on; the details screen is the same for both. */
    public void bindContent(final EmvenueEvents event, int activityId) {
        title.setText(event.getEventName());
        String start = event.getEventStartDate();
        // Dates come as "yyyy-MM-dd HH:mm"; the row shows the time, the section header the day.
        time.setText(start != null && start.length() >= 16 ? start.substring(11, 16) : "");
        place.setText(event.getLocation() != null ? event.getLocation() : "");
        // The listener is set again on every bind, so a recycled row opens the event it now shows.
        // The new-task flag lets the start work when the context is not an activity, and the event
        // travels as Gson JSON under EventDetailsActivity.EXTRA_EVENT, which that screen parses
        // back into an event.
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, EventDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EventDetailsActivity.EXTRA_EVENT, new Gson().toJson(event));
            context.startActivity(intent);
        });
    }
}
