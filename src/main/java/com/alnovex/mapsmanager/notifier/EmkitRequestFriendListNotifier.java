/*
 * Receives the requested friends list as EmkitFindFriends entries, or a bare failure;
 * onTraceMessageId is an optional no-op hook.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitFindFriends;

import java.util.ArrayList;

public interface EmkitRequestFriendListNotifier {
    void onRequestFriendsListSuccess(ArrayList<EmkitFindFriends> requestFriends);
    void onRequestFriendsListFailure();

    default void onTraceMessageId(String messageId){}
}
