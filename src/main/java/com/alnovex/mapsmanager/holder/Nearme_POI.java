/*
 * A mutable point record with getters and setters, so it can be filled by Gson or built in code.
 * Most fields keep snake-case names that double as their JSON keys; only errorCode is renamed,
 * from "error_code".
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A point the user is at on the indoor map: found from a beacon ("normal") or placed by hand
 * ("marker"). A point that could not be found carries an error code.
 */
public class Nearme_POI implements Serializable {
    private String location_id;
    private String level_id;
    /**
     * The zoom level arrives as a string, not a number.
     */
    private String android_zoom_level;
    private String type;
    /**
     * Coordinates on the level image, as a MapPosition.
     */
    private MapPosition position;
    @SerializedName("error_code")
    private String errorCode;

    public String getLocation_id() { return location_id; }
    public void setLocation_id(String location_id) { this.location_id = location_id; }
    public String getLevel_id() { return level_id; }
    public void setLevel_id(String level_id) { this.level_id = level_id; }
    public String getAndroid_zoom_level() { return android_zoom_level; }
    public void setAndroid_zoom_level(String android_zoom_level) { this.android_zoom_level = android_zoom_level; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public MapPosition getPosition() { return position; }
    public void setPosition(MapPosition position) { this.position = position; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
}
