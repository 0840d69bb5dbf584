/*
 * Builds and shows a spinner dialog in one call. show lays out a vertical, centered column with a
 * progress bar and an optional message line, sets the optional title, and returns the dialog
 * already showing.
 */
package com.alnovex.emvenue.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small spinner dialog with an optional title and message.
 */
public class CustomProgressDialog extends Dialog {
    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog show(Context context, CharSequence title, CharSequence message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        // A null or empty message adds no text row, so the spinner stands alone.
        if (message != null && message.length() > 0) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        if (title != null && title.length() > 0) dialog.setTitle(title);
        dialog.setContentView(layout);
        // The back key and outside taps do not close it, so the caller must dismiss the returned
        // dialog itself.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
