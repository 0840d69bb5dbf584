/*
 * A level as read from the paths data; every list getter turns a missing list into a fresh empty
 * one, so callers can loop without null checks.
 */
package com.lanmefen.pathsdk.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One floor of a location: its geocodes, paths, turn directions and map overlays.
 */
public class Level {
    private String levelId;
    private String name;
    private List<Geocode> geocodes;
    private List<Path> paths;
    private List<Direction> directions;
    private List<Overlay> overlays;

    public String getLevelId() {
        return levelId;
    }

    public String getName() {
        return name;
    }

    public List<Geocode> getGeocodes() {
        return geocodes != null ? geocodes : new ArrayList<Geocode>();
    }

    public List<Path> getPathList() {
        return paths != null ? paths : new ArrayList<Path>();
    }

    /**
     * Keyed by direction id.
     */
    public Map<String, Direction> getDirections() {
        // Rebuilt on every call. The LinkedHashMap keeps the order of the data and null entries
        // are skipped. When two directions share an id, the later one replaces the earlier.
        Map<String, Direction> map = new LinkedHashMap<>();
        if (directions != null) {
            for (Direction direction : directions) {
                if (direction != null) map.put(direction.getDirectionId(), direction);
            }
        }
        return map;
    }

    public List<Overlay> getOverlays() {
        return overlays != null ? overlays : new ArrayList<Overlay>();
    }
}
