/*
 * Permission-result callback that logs the result map (permission name to integer code) through
 * Logger.e. It then loads the outdoor map, whatever the results contain.
 */
package com.alnovex.mapsmanager.activity;

import com.lanmefen.utils.android.PermissionsListener;
import com.lanmefen.utils.logs.Logger;

import java.util.Map;

class OpenPgaMapActivity$3 implements PermissionsListener {
    final OpenPgaMapActivity outer;

    OpenPgaMapActivity$3(OpenPgaMapActivity activity) {
        this.outer = activity;
    }

    public void onResult(Map<String, Integer> results) {
        Logger.e("PERMISSIONS", results.toString());
        this.outer.getOutdoorMap();
    }
}
