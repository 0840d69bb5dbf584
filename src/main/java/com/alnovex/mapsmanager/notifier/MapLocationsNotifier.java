/*
 * Receives a MapsLocation.MapsList, or a failure; onTraceMessageId is an optional no-op.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.MapsLocation;

public interface MapLocationsNotifier {
    void onSuccess(MapsLocation.MapsList mapsList);
    void onFailure();

    default void onTraceMessageId(String messageId){}
}
