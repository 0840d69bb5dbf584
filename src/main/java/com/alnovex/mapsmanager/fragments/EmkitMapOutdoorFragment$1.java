/*
 * Handles location-button taps by logging the event and animating the fragment's map to
 * currentlat/currentlng at zoom 21.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class  EmkitMapOutdoorFragment$1 implements View.OnClickListener {
    //location button
    EmkitMapOutdoorFragment$1(EmkitMapOutdoorFragment outer) { this.outer = outer;}

    public void onClick(View v) {
        outer.logButtonEvent(outer.getActivity(), "Location Button Clicked", "Map", "Location");
        // The coordinates are read at click time, not fixed when the listener is built.
        LatLng carPosition_fast = new LatLng(outer.currentlat, outer.currentlng);
        outer.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carPosition_fast, 21));
    }
    private final EmkitMapOutdoorFragment outer;
}
