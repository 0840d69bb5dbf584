/*
 * Reports success or failure of accepting a location invitation; tracing message ids is optional.
 */
package com.alnovex.mapsmanager.notifier;

public interface  AcceptLocationInvitationNotifier {
    void onAcceptLocationInvitationSuccess();
    void onAcceptLocationInvitationFailure();

    default void onTraceMessageId(String messageId){}

}
