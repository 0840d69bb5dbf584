/*
 * Carries a user's profile as a list of UserProfile name/value properties.
 */
package com.alnovex.initv2.model;

import java.util.List;
public class UpdateUser {
    private List<UserProfile> userProfile;

    public List<UserProfile> getUserProfile() { return userProfile; }
}
