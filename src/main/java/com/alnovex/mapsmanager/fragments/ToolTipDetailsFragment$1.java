/*
 * Handles the POI close icon by logging the event and calling the activity's onBackPressed, so
 * normal back handling dismisses the screen.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class ToolTipDetailsFragment$1 implements View.OnClickListener {
    ToolTipDetailsFragment$1( ToolTipDetailsFragment outer) {
        this.outer = outer; }

    public void onClick(View v) {
        outer.logFwkEvents(outer.getActivity(), "Poi", "Map", "close icon");

        outer.getActivity().onBackPressed();
    }
    private final ToolTipDetailsFragment outer;
}
