/*
 * Receives friends' locations as one EmkitMapsFriendList, or a failure; onTraceMessageId does
 * nothing unless overridden.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitMapsFriendList;

public interface FriendsLocationNotifier {
    void onFriendsLocationSuccess(EmkitMapsFriendList mapsFriendLists);
    void onFriendsLocationFailure();

    default void onTraceMessageId(String messageId){}
}
