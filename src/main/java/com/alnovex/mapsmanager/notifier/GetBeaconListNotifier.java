/*
 * Callback of the beacon list request: the parsed beacons, or a bare failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.BeaconListData;

public interface GetBeaconListNotifier {
    void onBeaconListSuccess(BeaconListData beaconListData);
    void onBeaconListFailure();
}
