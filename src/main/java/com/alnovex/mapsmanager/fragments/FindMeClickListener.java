/*
 * Handles the find-me control. It shows a progress dialog, then, when Bluetooth is available,
 * resets the map's move state and locates the user only if the SDK reports at least one sighted
 * nearby beacon. Every other case ends in displayLocationDialog. The find-me icon is set to
 * selected or unselected by Bluetooth state alone.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

import com.google.gson.Gson;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.SightedBeaconData;

class FindMeClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    FindMeClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        // The progress dialog is shown on every path and is not dismissed here.
        outer.showProgressDlg();
        outer.webView.getSettings().setLoadWithOverviewMode(true);
        if (outer.isBluetoothAvailable()) {
            outer.webView.resetMove();
            outer.img_findme.setImageResource(R.drawable.emkit_findme_sel);
            String sightedNearBy = EmkitInstance.getInstance(outer.getActivity().getApplicationContext()).getNearMeSightedBeacons();
            // A null or empty JSON string, a parse to null, a null sightings list or an empty one
            // all lead to the location dialog.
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
        } else {
            outer.img_findme.setImageResource(R.drawable.emkit_findme_unsel);
            outer.displayLocationDialog();
        }
    }
}
