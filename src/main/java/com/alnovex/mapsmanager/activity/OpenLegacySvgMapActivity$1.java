/*
 * Click listener whose only action is to finish the outer legacy SVG map activity, closing that
 * screen.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

class OpenLegacySvgMapActivity$1 implements View.OnClickListener {
    final OpenLegacySvgMapActivity outer;

    OpenLegacySvgMapActivity$1(OpenLegacySvgMapActivity activity) {
        this.outer = activity;
    }

    public void onClick(View view) {
        this.outer.finish();
    }
}
