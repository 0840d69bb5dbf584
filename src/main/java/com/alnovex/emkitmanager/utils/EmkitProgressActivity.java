/*
 * Shows a spinner and registers itself with EmkitMaster as the progress context. displayAlert
 * posts a dialog whose OK button or cancel finishes the activity. onDestroy clears the
 * registration only if it still points at this activity.
 */
package com.alnovex.emkitmanager.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.alnovex.emkitmanager.EmkitMaster;

/**
 * A progress screen shown while a sign-in runs in the background; it registers itself as the SDK's
 * progress context, and displayAlert shows the outcome and closes it.
 */
public class EmkitProgressActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        EmkitMaster.getInstance(this).setProgressContext(this);
    }

    public void displayAlert(String message) {
        // runOnUiThread lets callers report from any thread.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show());
    }

    @Override
    protected void onDestroy() {
        EmkitMaster master = EmkitMaster.getInstance();
        // The identity check keeps a newer progress screen registered when an older one is
        // destroyed after it. A null master means there is nothing to clear.
        if (master != null && master.getProgressContext() == this) master.setProgressContext(null);
        super.onDestroy();
    }
}
