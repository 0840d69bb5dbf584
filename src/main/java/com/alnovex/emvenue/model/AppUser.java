/*
 * Holds the app user id, which can only be read through its getter.
 */
package com.alnovex.emvenue.model;

/**
 * The venue's app user created for this device.
 */
public class AppUser {
    private String appUserId;

    public String getAppUserId() { return appUserId; }
}
