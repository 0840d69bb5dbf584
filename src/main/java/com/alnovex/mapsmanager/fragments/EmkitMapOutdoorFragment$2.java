/*
 * Handles close-icon taps by logging the event and then finishing the hosting activity, which ends
 * the whole screen, not just this fragment.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class EmkitMapOutdoorFragment$2 implements View.OnClickListener {
    EmkitMapOutdoorFragment$2(EmkitMapOutdoorFragment outer) { this.outer = outer;}

    public void onClick(View v) {
        outer.logButtonEvent(outer.getActivity(), "Map Close Icon Clicked", "Map", "Close");
        outer.getActivity().finish();
    }
    private final EmkitMapOutdoorFragment outer;
}
