/*
 * Keeps the two corners as four doubles and rebuilds them into LatLngBounds on demand; the second
 * constructor sets everything except rotation, which stays 0.
 */
package com.lanmefen.pathsdk.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A map image laid over the ground between its south-west and north-east corners, turned by
 * rotation degrees.
 */
public class Overlay {
    private String id;
    private String overlayImage;
    private int rotation;
    private double northEastLatitude;
    private double northEastLongitude;
    private double southWestLatitude;
    private double southWestLongitude;

    public Overlay() {
    }

    public Overlay(String id, String overlayImage, LatLng northEast, LatLng southWest) {
        this.id = id;
        this.overlayImage = overlayImage;
        this.northEastLatitude = northEast.latitude;
        this.northEastLongitude = northEast.longitude;
        this.southWestLatitude = southWest.latitude;
        this.southWestLongitude = southWest.longitude;
    }

    public String getId() {
        return id;
    }

    public String getOverlayImage() {
        return overlayImage;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * LatLngBounds takes the south-west corner first, and it throws IllegalArgumentException when
     * the south-west latitude is above the north-east one.
     */
    public LatLngBounds getBounds() {
        return new LatLngBounds(new LatLng(southWestLatitude, southWestLongitude),
                new LatLng(northEastLatitude, northEastLongitude));
    }
}
