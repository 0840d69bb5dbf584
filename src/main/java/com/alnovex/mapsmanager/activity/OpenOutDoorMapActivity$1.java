/*
 * Click listener whose only action is to finish the outer outdoor map activity, closing that
 * screen.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

class OpenOutDoorMapActivity$1 implements View.OnClickListener {
    final OpenOutDoorMapActivity outer;

    OpenOutDoorMapActivity$1(OpenOutDoorMapActivity activity) {
        this.outer = activity;
    }

    public void onClick(View view) {
        this.outer.finish();
    }
}
