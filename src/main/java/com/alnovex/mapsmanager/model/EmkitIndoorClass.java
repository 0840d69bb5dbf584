/*
 * Write-only holder built field by field and placed inside EmkitSaveCarLoacation. Gson, which the
 * other models use, takes these field names as the JSON keys, hence the underscores. The zoom
 * levels for both platforms are kept as text, and there are no getters.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.MapPosition;

/**
 * The indoor part of a saved car location: the map location, level, zoom and position.
 */
public class EmkitIndoorClass {
    private String location_id;
    private String level_id;
    private String android_zoom_level;
    private String ios_zoom_level;
    private MapPosition position;

    public void setLocation_id(String location_id) { this.location_id = location_id; }
    public void setLevel_id(String level_id) { this.level_id = level_id; }
    public void setAndroid_zoom_level(String android_zoom_level) { this.android_zoom_level = android_zoom_level; }
    public void setIos_zoom_level(String ios_zoom_level) { this.ios_zoom_level = ios_zoom_level; }
    public void setPosition(MapPosition position) { this.position = position; }
}
