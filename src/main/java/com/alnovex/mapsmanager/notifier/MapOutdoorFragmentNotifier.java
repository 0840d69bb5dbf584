/*
 * Callback that hands over a ready outdoor map fragment or reports failure.
 */
package com.alnovex.mapsmanager.notifier;

import androidx.fragment.app.Fragment;

public interface MapOutdoorFragmentNotifier {
    void onSuccess(Fragment fragment);
    void onFailure();
}
