/*
 * Holds the access token of an outside login; nothing in the class sets it.
 */
package com.alnovex.emvenue.model;

public class ExternalLogin {
    private String accessToken;

    public String getAccessToken() { return accessToken; }
}
