/*
 * One friend record read by Gson, with snake-case JSON keys mapped to camel-case fields. It is
 * read-only, as it has only getters.
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;

/**
 * A friend of the user in find-my-friends.
 */
public class FriendsList implements java.io.Serializable {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("facebook_user_id")
    private String facebookUserId;
    private String name;
    /**
     * A primitive, so it stays false when the key is absent.
     */
    @SerializedName("user_to_friend_location_allowed")
    private boolean userToFriendLocationAllowed;

    public String getUserId() {
        return userId;
    }

    public String getFacebookUserId() {
        return facebookUserId;
    }

    public String getName() {
        return name;
    }

    /** Whether the user lets this friend see their location. */
    public boolean isUserToFriendLocationAllowed() {
        return userToFriendLocationAllowed;
    }
}
