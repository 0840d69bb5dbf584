/*
 * Receives one map's details as a Maps object, or a failure; tracing is optional.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface MapDetailsNotifier {
    void mapDetailsSuccess(Maps map);
    void mapDetailsFailure();

    default void onTraceMessageId(String messageId){}
}
