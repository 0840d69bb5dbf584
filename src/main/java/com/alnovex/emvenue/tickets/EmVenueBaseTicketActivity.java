/*
 * Shows a venue event's text from intent extras in one padded TextView built in code, with no
 * layout file.
 */
package com.alnovex.emvenue.tickets;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The ticket screen of a venue event: its title, date, place and description (extras "header",
 * "date", "place", "desc"; the event id is "tournamentid").
 */
public class EmVenueBaseTicketActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras an empty bundle is used, so every line falls back to an empty string.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        TextView text = new TextView(this);
        // Converts 16 density-independent pixels to pixels, for example 32 at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(extras.getString("header", "") + "\n" + extras.getString("date", "") + "\n"
                + extras.getString("place", "") + "\n\n" + extras.getString("desc", ""));
        setContentView(text);
    }
}
