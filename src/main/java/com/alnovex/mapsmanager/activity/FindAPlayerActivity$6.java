/*
 * Click listener that toggles the activity's followpos flag between 0 and 1. Each time the flag
 * changes, it swaps the favorite icon and rebuilds the map.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

import com.alnovex.mapsmanager.R;

class FindAPlayerActivity$6 implements View.OnClickListener {
    final FindAPlayerActivity outer;

    FindAPlayerActivity$6(FindAPlayerActivity activity) {
        this.outer = activity;
    }

    public void onClick(View view) {
        // Turning the flag on needs at least one entry in favList, or else in gigyafavList. If
        // both are null or empty, the click changes nothing.
        if (this.outer.followpos == 0) {
            if (this.outer.favList != null && this.outer.favList.size() > 0) {
                this.outer.followpos = 1;
                this.outer.follow_imageView.setImageResource(R.drawable.emkit_map_favorite_on);
                this.outer.buildingMap();
            } else if (this.outer.gigyafavList != null && this.outer.gigyafavList.size() > 0) {
                this.outer.followpos = 1;
                this.outer.follow_imageView.setImageResource(R.drawable.emkit_map_favorite_on);
                this.outer.buildingMap();
            }
        } else {
            // Turning the flag off needs no check.
            this.outer.followpos = 0;
            this.outer.follow_imageView.setImageResource(R.drawable.emkit_map_favorite_off);
            this.outer.buildingMap();
        }

    }
}
