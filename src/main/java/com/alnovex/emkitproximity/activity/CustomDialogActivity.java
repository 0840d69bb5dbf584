/*
 * Builds an alert dialog in onCreate from the title and message extras and shows it at once. OK
 * has no click handler of its own, so it only dismisses the dialog.
 */
package com.alnovex.emkitproximity.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the "title" and "message" extras in a dialog over the app; the activity ends with it.
 */
public class CustomDialogActivity extends AppCompatActivity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("title"))
                .setMessage(getIntent().getStringExtra("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // Set before show, so every dismissal, including the first one by OK, back or an outside
        // tap, reaches CustomDialogActivity$1.
        dialog.setOnDismissListener(new CustomDialogActivity$1(this));
        dialog.show();
    }
}
