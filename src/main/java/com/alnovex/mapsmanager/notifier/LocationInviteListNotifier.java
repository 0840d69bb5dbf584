/*
 * Receives the location invite list as a raw response string rather than parsed objects, or a
 * failure.
 */
package com.alnovex.mapsmanager.notifier;

public interface LocationInviteListNotifier {
    void onLocationInviteListSuccess(String successResponse);
    void onLocationInviteListFailure();
    default void onTraceMessageId(String messageId){}
}
