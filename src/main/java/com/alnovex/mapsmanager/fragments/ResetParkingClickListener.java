/*
 * Forgets the saved parking spot. It writes default coordinates, an empty nearmeData and a false
 * availability flag to emkit_info, shows the no-location layout, and notifies the map page 100 ms
 * later through ResetParkingRunnable.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

class ResetParkingClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    ResetParkingClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        SharedPreferences sharedPreferences = outer.getActivity()
                .getSharedPreferences(
                        "emkit_info",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("carparking_latitude", "0.0");
        editor.putString("carparking_longitude", "0.0");
        // An empty nearmeData is what FindMyCarClickListener treats as no saved location.
        editor.putString("nearmeData", "");
        editor.putBoolean("isMyCarLocationAvailable", false);

        editor.apply();
        outer.location_layout.setVisibility(0x8);
        outer.nolocation_layout.setVisibility(0);

        // A Handler built without a Looper uses the calling thread's, which is the UI thread for a
        // click.
        new Handler().postDelayed(new ResetParkingRunnable(this), 100L);
    }
}
