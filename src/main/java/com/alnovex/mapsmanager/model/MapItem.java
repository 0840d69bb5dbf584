package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MapItem implements Serializable {

    @SerializedName("overlay_map_image")
    private boolean overlayMapImage;
    @SerializedName("updated_time")
    private String updatedTime;

    /**
     * Returns the list Gson filled in, not a copy, or null when the JSON had no poi_list value.
     */
    public List<MapPoi> getPoiList() {
        return poiList;
    }

    @SerializedName("poi_list")
    private List<MapPoi> poiList;
    @SerializedName("map_svg_image")
    private String mapSvgImage;

    private String rotation;
    @SerializedName("map_image")
    private String mapImage;

    public String getAndroidZoomLevel() {
        return androidZoomLevel;
    }

    public void setAndroidZoomLevel(String androidZoomLevel) {
        this.androidZoomLevel = androidZoomLevel;
    }

    @SerializedName("android_zoom_level")
    private String androidZoomLevel;
    @SerializedName("level_id")
    private String levelId;

    public String getFocalPointX() {
        return focalPointX;
    }

    public void setFocalPointX(String focalPointX) {
        this.focalPointX = focalPointX;
    }

    public String getFocalPointY() {
        return focalPointY;
    }

    public void setFocalPointY(String focalPointY) {
        this.focalPointY = focalPointY;
    }

    private String focalPointX;
    private String focalPointY;

    private String focalPointLat;
    private String focalPointLong;

    public String getMapGeoJsonUrl() {
        return mapGeoJsonUrl;
    }

    public void setMapGeoJsonUrl(String mapGeoJsonUrl) {
        this.mapGeoJsonUrl = mapGeoJsonUrl;
    }

    @SerializedName("map_geojson_url")
    private String mapGeoJsonUrl;

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    @SerializedName("level_type")
    private String levelType;

    public String getLevelId() {
        return levelId;
    }


    /**
     * Kept as a string from default_active, not parsed into a boolean.
     */
    public String getDefaultActive() {
        return defaultActive;
    }

    @SerializedName("default_active")
    private String defaultActive;
    @SerializedName("level_name")
    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    @SerializedName("path_flags")
    private boolean pathFlags;
    public String getMapImage() {
        return mapImage == null ? null : mapImage.replace("http://","https://");
    }



    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getMapSvgImage() {
        // Needs map_svg_image to be present, because a null field makes the replace call throw
        // NullPointerException.
        return mapSvgImage.replace("http://","https://");
    }

    public void setMapSvgImage(String mapSvgImage) {
        this.mapSvgImage = mapSvgImage;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Coordinates are stored as strings, so callers parse them before doing any arithmetic.
     */
    private String latitude ;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String longitude ;

    /**
     * Has no setters and no annotation, so these stay 0.0 unless the JSON carries keys with these
     * exact names.
     */
    private double northEastLatitude;
    private double northEastLongitude;
    private double southWestLatitude;
    private double southWestLongitude;

    public double getNorthEastLatitude() {
        return northEastLatitude;
    }

    public double getNorthEastLongitude() {
        return northEastLongitude;
    }

    public double getSouthWestLatitude() {
        return southWestLatitude;
    }

    public double getSouthWestLongitude() {
        return southWestLongitude;
    }

    public boolean isTurnByTurn() {
        return turnByTurn;
    }

    @SerializedName("turn_by_turn")
    private boolean turnByTurn;

    public void setOverlayMapImage(boolean overlayMapImage) {
        this.overlayMapImage = overlayMapImage;
    }

    public boolean isOverlayMapImage() {
        return this.overlayMapImage;

    }
    /**
     * Reads the field filled from path_flags, which is false when that key is absent.
     */
    public boolean isPath_flag() {
        return pathFlags;
    }
}
