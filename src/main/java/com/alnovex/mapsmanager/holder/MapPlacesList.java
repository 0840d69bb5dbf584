/*
 * A place record read by Gson. Every field is a String mapped from a snake-case key and exposed
 * read-only.
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;

/**
 * A place of a venue location.
 */
public class MapPlacesList implements java.io.Serializable {
    /**
     * Read from "location_id", despite the field's spelling.
     */
    @SerializedName("location_id")
    private String location_Id;
    @SerializedName("place_name")
    private String placeName;
    @SerializedName("place_id")
    private String placeId;

    public String getLocation_Id() {
        return location_Id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceId() {
        return placeId;
    }
}
