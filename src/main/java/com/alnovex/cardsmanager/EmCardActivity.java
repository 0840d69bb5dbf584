/*
 * Shows one card as plain text. It copies the card id and user id extras into a parameter map and
 * asks EmCardApiService for that card's details. It then writes the title, date and description
 * into a single padded TextView. Both callbacks switch to the UI thread before they touch the
 * view, and a missing details object shows the same not-available text as a failed request.
 */
package com.alnovex.cardsmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alnovex.cardsmanager.holder.CardDetails;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.TextHolder;
import com.alnovex.cardsmanager.notifier.CardResponseNotifier;
import com.alnovex.cardsmanager.utils.EmCardApiService;

import java.util.HashMap;

/**
 * Shows one card (extras "card_id" and "eMpUserId"): its title, date and description.
 * cardDisplay is true while a card is on screen.
 */
public class EmCardActivity extends Activity {
    public static boolean cardDisplay = false;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        // 16 dp in pixels. On a screen with density 2.0 this gives 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
        HashMap<String, String> params = new HashMap<>();
        // A missing extra puts null under its key, and the map is passed on unchanged.
        params.put("card_id", getIntent().getStringExtra("card_id"));
        params.put("eMpUserId", getIntent().getStringExtra("eMpUserId"));
        new EmCardApiService(this).getCardDetails(params, new CardResponseNotifier() {
            @Override
            public void onCardResponseSuccess(CardResponse response) {
                runOnUiThread(() -> show(response.getDetails()));
            }

            @Override
            public void onCardResponseFailure() {
                runOnUiThread(() -> text.setText("This card is not available"));
            }
        });
    }

    private static String value(TextHolder holder) {
        // A missing holder and a holder without a value both count as empty text, so a card with
        // no date still shows its title and description.
        return holder == null || holder.getValue() == null ? "" : holder.getValue();
    }

    private void show(CardDetails details) {
        if (details == null) {
            text.setText("This card is not available");
            return;
        }
        // With no date, the title is followed by three line breaks and then the description.
        text.setText(value(details.getTitle()) + "\n" + value(details.getDate()) + "\n\n" + value(details.getDescription()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        cardDisplay = true;
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so the flag is already false while the stop is handled.
        cardDisplay = false;
        super.onStop();
    }
}
