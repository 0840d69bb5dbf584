/*
 * Holds one invitable friend; only user_id and name are read from each JSON object.
 */
package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.SerializedName;

/**
 * A friend that can be invited to share location.
 */
public class EmkitInviteFriends implements java.io.Serializable {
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
