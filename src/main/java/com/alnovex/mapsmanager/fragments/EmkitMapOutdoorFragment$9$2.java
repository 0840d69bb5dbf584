/*
 * Forwards every marker tap to handleMarkerClicked and returns true, so the map neither recenters
 * nor opens an info window by itself.
 */
package com.alnovex.mapsmanager.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class EmkitMapOutdoorFragment$9$2 implements GoogleMap.OnMarkerClickListener
{
    EmkitMapOutdoorFragment$9$2( EmkitMapOutdoorFragment$9 owner) {
        this.owner = owner;
    }

    public boolean onMarkerClick(Marker marker) {

        owner.outer.handleMarkerClicked(marker);
        return true;
    }
    private final EmkitMapOutdoorFragment$9 owner;
}
