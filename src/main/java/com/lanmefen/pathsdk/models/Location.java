/*
 * A venue's levels, with a helper that merges every level's geocodes into one lookup by id.
 */
package com.lanmefen.pathsdk.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A venue as read from the paths JSON: its levels.
 */
public class Location {
    private String locationId;
    private List<Level> levels;

    public String getLocationId() {
        return locationId;
    }

    public List<Level> getLevels() {
        return levels != null ? levels : new ArrayList<Level>();
    }

    /**
     * The geocodes of every level by id.
     */
    public Map<String, Geocode> getAllGeocodeMap() {
        // Order follows levels and then geocodes; null levels and geocodes are skipped, and an id
        // repeated on another level keeps only the last one found.
        Map<String, Geocode> map = new LinkedHashMap<>();
        for (Level level : getLevels()) {
            if (level == null) continue;
            for (Geocode geocode : level.getGeocodes()) {
                if (geocode != null) map.put(geocode.getGeocodeId(), geocode);
            }
        }
        return map;
    }
}
