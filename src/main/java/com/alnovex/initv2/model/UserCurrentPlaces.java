/*
 * Holds one place name for a user, set through setPlaceName.
 */
package com.alnovex.initv2.model;

public class UserCurrentPlaces {
    private String placeName;

    public void setPlaceName(String placeName) { this.placeName = placeName; }
}
