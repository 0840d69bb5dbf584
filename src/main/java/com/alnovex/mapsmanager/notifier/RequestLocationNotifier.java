/*
 * Signals whether a location request succeeded; overriding onTraceMessageId is optional.
 */
package com.alnovex.mapsmanager.notifier;

public interface RequestLocationNotifier {
    void onRequestLocationSuccess();
    void onRequestLocationFailure();

    default void onTraceMessageId(String messageId){}
}
