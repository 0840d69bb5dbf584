/*
 * Receives a list of FriendsList entries, or a failure without details; onTraceMessageId does
 * nothing unless overridden.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.FriendsList;

import java.util.ArrayList;

public interface FriendsListNotifier {
    void onFriendsListSuccess(ArrayList<FriendsList> friendsList);

    void onFriendsListFailure();

    default void onTraceMessageId(String messageId){}
}
