/*
 * Calls the outer fragment's zoomRoute on click and ignores the clicked view.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class LegacyOutdoorFragment$3 implements View.OnClickListener {
    LegacyOutdoorFragment$3(LegacyOutdoorFragment outer) { this.outer = outer;}

    public void onClick(View v) {
        this.outer.zoomRoute();
    }
    private final LegacyOutdoorFragment outer;
}
