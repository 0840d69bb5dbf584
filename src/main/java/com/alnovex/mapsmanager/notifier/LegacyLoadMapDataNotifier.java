/*
 * Callback of the legacy map load: the map on success, nothing on failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface LegacyLoadMapDataNotifier {
    void LoadMapSuccess(Maps maps);
    void LoadMapDataFailure();
}
