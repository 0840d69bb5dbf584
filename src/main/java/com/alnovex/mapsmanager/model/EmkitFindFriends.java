/*
 * Holds one entry of the friend requests answer; only user_id and name are read, and other keys in
 * each object are ignored.
 */
package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.SerializedName;

/**
 * A pending friend request.
 */
public class EmkitFindFriends implements java.io.Serializable {
    @SerializedName("user_id")
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
