/*
 * Base activity that makes the subclass's toolbar the support action bar during onCreate.
 */
package com.dranotix.tickets.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * An SDK screen with a toolbar as its action bar. Subclasses set their layout before
 * super.onCreate, so that the toolbar can be found.
 */
public abstract class TmxBaseActivity extends AppCompatActivity {

    public abstract Toolbar getToolbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked for after super.onCreate; a null toolbar simply skips setSupportActionBar.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }
}
