/*
 * Callback of the walkable grid request, giving the parsed grid on success.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.WalkableData;

public interface WalkablePathNotifier {
    void onWalkablePathSuccess(WalkableData walkableData);
    void onWalkablePathFailure();
}
