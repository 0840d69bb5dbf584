/*
 * A one-method listener; implementations have to cope with a null options argument.
 */
package com.lanmefen.pathsdk.interfaces;

import com.google.android.gms.maps.model.GroundOverlayOptions;

/**
 * Receives the ground overlay built for an Overlay, or null when none could be built.
 */
public interface PathOverlayCallback {
    void onOverlayReady(GroundOverlayOptions groundOverlayOptions);
}
