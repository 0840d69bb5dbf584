/*
 * Click listener that switches the outer activity to list mode: it hides the map, follow icon and
 * refocus button and shows the list and top bar (8 is GONE, 0 is VISIBLE).
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

class FindAPlayerActivity$5 implements View.OnClickListener {
    final FindAPlayerActivity outer;

    FindAPlayerActivity$5(FindAPlayerActivity activity) {
        this.outer = activity;
    }

    public void onClick(View view) {
        this.outer.mapView.setVisibility(8);
        this.outer.recyclerView.setVisibility(0);
        this.outer.top_layout.setVisibility(0);
        this.outer.follow_imageView.setVisibility(8);
        this.outer.emkit_btn_outdoor_refocus.setVisibility(8);
    }
}
