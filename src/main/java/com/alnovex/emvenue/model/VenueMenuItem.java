/*
 * Holds the deep link a venue menu entry opens; it is the only field, and it can be read and
 * replaced.
 */
package com.alnovex.emvenue.model;

/**
 * A venue menu entry that opens a deep link.
 */
public class VenueMenuItem {
    private String deepLink;

    public String getDeepLink() { return deepLink; }
    public void setDeepLink(String deepLink) { this.deepLink = deepLink; }
}
