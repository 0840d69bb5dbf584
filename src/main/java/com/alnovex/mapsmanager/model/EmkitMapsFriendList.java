/*
 * Wraps the friends array of an answer; getFriends is null when the key is missing.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.FriendsList;

/**
 * Locations shared by the user's friends.
 */
public class EmkitMapsFriendList implements java.io.Serializable {
    private java.util.ArrayList<FriendsList> friends;

    public java.util.ArrayList<FriendsList> getFriends() {
        return friends;
    }
}
