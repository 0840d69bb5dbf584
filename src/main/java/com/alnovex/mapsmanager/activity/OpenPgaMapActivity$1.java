/*
 * Click listener whose only action is to finish the outer map activity, closing that screen.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

class OpenPgaMapActivity$1 implements View.OnClickListener {
    final OpenPgaMapActivity outer;

    OpenPgaMapActivity$1(OpenPgaMapActivity activity) {
        this.outer = activity;
    }

    public void onClick(View view) {
        this.outer.finish();
    }
}
