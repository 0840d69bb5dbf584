/*
 * Signals whether a friend location permission call succeeded; overriding onTraceMessageId is
 * optional.
 */
package com.alnovex.mapsmanager.notifier;

public interface FriendMyLocationPermissionNotifier {

    void onFriendMyLocationPermissionSuccess();

    void onFriendMyLocationPermissionFailure();

    default void onTraceMessageId(String messageId){}
}
