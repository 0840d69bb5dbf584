/*
 * Read-only pair of a Facebook id and token, with getters and no setters.
 */
package com.alnovex.emkitmanager.holder;

public class EmkitFacebookObject {
    private String facebookId;
    private String facebookToken;

    public String getFacebookId() { return facebookId; }
    public String getFacebookToken() { return facebookToken; }
}
