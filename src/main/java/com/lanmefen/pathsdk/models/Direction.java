/*
 * Holds a turn instruction read from level data; clone makes a copy tied to a point on a found
 * route.
 */
package com.lanmefen.pathsdk.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A turn instruction; its id names the joint it applies to as
 * "geocode before<~~>joint geocode<~~>geocode after".
 */
public class Direction {
    private String directionId;
    private String text;
    private String icon;
    /**
     * Transient, so Java serialization and Gson skip it; in this class it is set only through
     * clone.
     */
    private transient LatLng location;

    public String getDirectionId() {
        return directionId;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Where along a found route the instruction applies; null for the level's own entries.
     */
    public LatLng getLocation() {
        return location;
    }

    /**
     * Builds a new object instead of changing this one, so the level's shared entry keeps its null
     * location.
     */
    public Direction clone(LatLng location) {
        Direction direction = new Direction();
        direction.directionId = directionId;
        direction.text = text;
        direction.icon = icon;
        direction.location = location;
        return direction;
    }
}
