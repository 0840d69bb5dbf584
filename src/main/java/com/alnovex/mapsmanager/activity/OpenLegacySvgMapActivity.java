/*
 * Hosts LegacySvgFragment in its container and gives it every intent extra as its arguments.
 */
package com.alnovex.mapsmanager.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.LegacySvgFragment;

/**
 * The legacy indoor map on a screen of its own, for the extras' "locationID" (and
 * "levelSelection"), with a close button.
 */
public class OpenLegacySvgMapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        findViewById(R.id.closeIcon).setOnClickListener(new OpenLegacySvgMapActivity$1(this));
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // earlier one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            LegacySvgFragment fragment = new LegacySvgFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.framecontainer, fragment).commit();
        }
    }
}
