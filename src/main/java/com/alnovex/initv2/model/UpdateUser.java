package com.alnovex.initv2.model;

public class UpdateUser {
    private String userProfile;

    public String getUserProfile() { return userProfile; }
}
