/*
 * Leaves route mode: it clears the directions and route flags on the fragment, reloads the SVG
 * map, then runs ClearRouteRunnable to wipe what the page has drawn.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class ClearRouteClickListener implements View.OnClickListener {
    final LegacySvgFragment outer;

    ClearRouteClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.directionsFlag = false;
        outer.routeMode = false;
        outer.loadingSvgMap();
        // A click arrives on the UI thread, where runOnUiThread runs the runnable at once instead
        // of queueing it.
        outer.getActivity().runOnUiThread(new ClearRouteRunnable(this));
    }
}
