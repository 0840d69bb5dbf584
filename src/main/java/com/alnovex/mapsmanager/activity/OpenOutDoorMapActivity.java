/*
 * Hosts LegacyOutdoorFragment and hands it the whole extras bundle, unchanged, as its arguments.
 */
package com.alnovex.mapsmanager.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.LegacyOutdoorFragment;

/**
 * The legacy outdoor map on a screen of its own, for the extras' "locationID", with a close
 * button.
 */
public class OpenOutDoorMapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_outdoor_map);
        findViewById(R.id.closeIcon).setOnClickListener(new OpenOutDoorMapActivity$1(this));
        // Skipped when state is restored, since the fragment manager brings the old fragment back
        // itself; with no extras the bundle is null and the fragment gets no arguments.
        if (savedInstanceState == null) {
            LegacyOutdoorFragment fragment = new LegacyOutdoorFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.framecontainer, fragment).commit();
        }
    }
}
