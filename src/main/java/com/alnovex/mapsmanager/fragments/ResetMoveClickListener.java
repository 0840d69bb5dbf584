/*
 * Returns the map to the user's position. It clears plot, levels, directions and route state,
 * resets currentAltLevel and the web view's move state, then locates the user if the SDK reports a
 * nearby beacon sighting, or shows the location dialog if not. Unlike FindMeClickListener, it
 * shows no progress dialog and does not check Bluetooth.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

import com.google.gson.Gson;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.mapsmanager.model.SightedBeaconData;

class ResetMoveClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    ResetMoveClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.plot = "false";
        outer.levelsFlag = false;
        outer.directionsFlag = false;
        outer.currentAltLevel = 0;
        // The web view may be null here; its reset is then skipped while the rest still runs.
        if (outer.webView != null) {
            outer.webView.resetMove();
        }
        outer.routeMode = false;

        String sightedNearBy = EmkitInstance.getInstance(outer.getActivity().getApplicationContext()).getNearMeSightedBeacons();
        if(sightedNearBy != null && sightedNearBy.length() > 0) {
            Gson gson = new Gson();
            SightedBeaconData nearMeSightedBeacons = gson.fromJson(sightedNearBy, SightedBeaconData.class);
            if(nearMeSightedBeacons != null && nearMeSightedBeacons.getSightings() != null && nearMeSightedBeacons.getSightings().size() > 0) {
                outer.findingUserLocation();
            }
            else {
                outer.displayLocationDialog();
            }
        }
        else {
            outer.displayLocationDialog();
        }
    }
}
