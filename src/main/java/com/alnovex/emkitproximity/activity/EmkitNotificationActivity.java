/*
 * Decides once, in onCreate, where a notification tap leads, reading only intent extras: emkit_url
 * for a card id, plus message, finalurl and linktype. A card id wins over a link. With neither, or
 * with no extras at all, the activity finishes without showing anything. cardIdOf is the pure
 * parser behind the card branch and can be tested alone.
 */
package com.alnovex.emkitproximity.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emkitproximity.R;

/**
 * Opened from a proximity or push notification. A card link ("card_id=5&campaign_id=9&") shows the
 * message (or, when the notification gave none, a prompt to open the card) in a dialog whose
 * button opens the card; a link, deep link, video or audio opens that link.
 */
public class EmkitNotificationActivity extends AppCompatActivity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        String cardId = cardIdOf(extras.getString("emkit_url"));
        String finalUrl = extras.getString("finalurl");
        String linkType = extras.getString("linktype");
        if (cardId != null) {
            String message = extras.getString("message");
            // Not cancelable, so back or an outside tap can't close it; only OK or Cancel can.
            new AlertDialog.Builder(this)
                    .setMessage(message != null ? message : getString(R.string.emkit_notification_card_prompt))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new EmkitNotificationActivity$1(this, cardId))
                    .setNegativeButton(android.R.string.cancel, new EmkitNotificationActivity$2(this))
                    .show();
        } else if (finalUrl != null && !finalUrl.isEmpty() && linkType != null && !linkType.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
            finish();
        } else {
            finish();
        }
    }

    /** The card_id value of an emkit link, or null when it names no card. */
    static String cardIdOf(String emkitUrl) {
        if (emkitUrl == null) {
            return null;
        }
        // Example: "card_id=5&campaign_id=9&" splits into "card_id=5" and "campaign_id=9", because
        // split drops the trailing empty piece, and the first piece gives "5". Pieces like
        // "card_id=" or "card_id=5=6" don't split into exactly two parts, so they are skipped. The
        // first matching piece wins.
        for (String param : emkitUrl.split("&")) {
            String[] pair = param.split("=");
            if (pair.length == 2 && pair[0].equals("card_id") && !pair[1].isEmpty()) {
                return pair[1];
            }
        }
        return null;
    }
}
