/*
 * A graph node whose position is kept as two doubles and rebuilt into a LatLng on each call.
 */
package com.lanmefen.pathsdk.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the path graph: a point on one level, plus the ids of the points on other levels it
 * links to (stairs, lifts).
 */
public class Geocode {
    private String geocodeId;
    private double latitude;
    private double longitude;
    private List<String> levelCoordinatedGeocodes;

    public Geocode() {
    }

    public Geocode(String geocodeId, LatLng coordinates) {
        this.geocodeId = geocodeId;
        this.latitude = coordinates.latitude;
        this.longitude = coordinates.longitude;
    }

    public String getGeocodeId() {
        return geocodeId;
    }

    public LatLng getCoordinates() {
        // Returns a new LatLng on every call, and LatLng is immutable, so callers cannot change
        // the stored point.
        return new LatLng(latitude, longitude);
    }

    public List<String> getLevelCoordinatedGeocodes() {
        // A missing list yields a new empty one, so callers need no null check; adding to that
        // empty list changes nothing stored.
        return levelCoordinatedGeocodes != null ? levelCoordinatedGeocodes : new ArrayList<String>();
    }
}
