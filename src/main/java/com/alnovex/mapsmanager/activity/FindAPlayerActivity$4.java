/*
 * Touch listener that makes the same map-to-list switch as the click listeners on any touch: the
 * list and top bar are shown, and the map, follow icon and refocus button are hidden.
 */
package com.alnovex.mapsmanager.activity;

import android.view.MotionEvent;
import android.view.View;

class FindAPlayerActivity$4 implements View.OnTouchListener {
    final FindAPlayerActivity outer;

    FindAPlayerActivity$4(FindAPlayerActivity activity) {
        this.outer = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        this.outer.mapView.setVisibility(8);
        this.outer.recyclerView.setVisibility(0);
        this.outer.top_layout.setVisibility(0);
        this.outer.follow_imageView.setVisibility(8);
        this.outer.emkit_btn_outdoor_refocus.setVisibility(8);
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
