/*
 * Delegates each click to the details fragment's googleMapRide and ignores the clicked view.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class  EmkitMapOutdorDetailsFragment$1 implements View.OnClickListener {
    EmkitMapOutdorDetailsFragment$1(EmkitMapOutdorDetailsFragment outer) { this.outer = outer; }
    public void onClick(View v) {
        outer.googleMapRide();
    }

    private final EmkitMapOutdorDetailsFragment outer;
}
