/*
 * Callback of the escalators request, giving the directions object on success.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.EmkitMapDirections;

public interface MapEscalatorsNotifier {
    void onMapEscalatorsSuccess(EmkitMapDirections directions);
    void onMapEscalatorsFailure();
}
