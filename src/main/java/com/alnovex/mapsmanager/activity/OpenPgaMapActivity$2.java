/*
 * Runnable that creates a new outdoor map fragment, stores it in the activity's fragment field,
 * and puts it in pga_frame_container.
 */
package com.alnovex.mapsmanager.activity;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment;

class OpenPgaMapActivity$2 implements Runnable {
    final OpenPgaMapActivity outer;

    OpenPgaMapActivity$2(OpenPgaMapActivity outer) {
        this.outer = outer;
    }

    public void run() {
        // The check skips the fragment transaction when the activity is already closing.
        if (!this.outer.isFinishing()) {
            this.outer.fragment = EmkitMapOutdoorFragment.newInstance();
            this.outer.getSupportFragmentManager().beginTransaction().replace(R.id.pga_frame_container, this.outer.fragment).commit();
        }

    }
}
