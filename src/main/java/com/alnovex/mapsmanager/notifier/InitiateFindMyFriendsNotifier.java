/*
 * Signals whether initiating find-my-friends succeeded; message-id tracing is optional.
 */
package com.alnovex.mapsmanager.notifier;

public interface InitiateFindMyFriendsNotifier {
    void initiateFindMyFriendsSuccess();
    void initiateFindMyFriendsFailure();

    default void onTraceMessageId(String messageId){}
}
