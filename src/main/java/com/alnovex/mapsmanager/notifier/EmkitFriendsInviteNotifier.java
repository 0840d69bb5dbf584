/*
 * Receives the friends returned by an invite as EmkitInviteFriends entries, or a bare failure;
 * onTraceMessageId is an optional no-op.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.EmkitInviteFriends;

import java.util.ArrayList;

public interface EmkitFriendsInviteNotifier {
    void onEmkitFriendsInviteSuccess(ArrayList<EmkitInviteFriends> invitedFriends);
    void onEmkitFriendsInviteFailure();

    default void onTraceMessageId(String messageId){}
}
