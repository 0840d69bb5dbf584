/*
 * Click listener that switches the outer activity from map mode to list mode: it shows the results
 * list and top bar, and hides the map, follow icon and refocus button.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

class FindAPlayerActivity$3 implements View.OnClickListener {
    final FindAPlayerActivity outer;

    FindAPlayerActivity$3(FindAPlayerActivity activity) {
        this.outer = activity;
    }

    public void onClick(View view) {
        // The values 8 and 0 are View.GONE and View.VISIBLE.
        this.outer.mapView.setVisibility(8);
        this.outer.recyclerView.setVisibility(0);
        this.outer.top_layout.setVisibility(0);
        this.outer.follow_imageView.setVisibility(8);
        this.outer.emkit_btn_outdoor_refocus.setVisibility(8);
    }
}
