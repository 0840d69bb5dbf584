/*
 * Handles setting-icon taps by logging the event and hiding the icon.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class EmkitMapOutdoorFragment$3 implements View.OnClickListener {
    EmkitMapOutdoorFragment$3(EmkitMapOutdoorFragment outer) { this.outer = outer;}

    public void onClick(View v) {
        outer.logButtonEvent(outer.getActivity(), "Map Setting Icon Clicked", "Map", "Setting");
        // GONE also drops the icon from layout, and this listener never shows it again.
        outer.setting_icon.setVisibility(View.GONE); //hide setting icon
    }
    private final EmkitMapOutdoorFragment outer;
}
