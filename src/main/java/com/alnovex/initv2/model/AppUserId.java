package com.alnovex.initv2.model;

public class AppUserId {
    private String userProfile;

    public String getUserProfile() { return userProfile; }
}
