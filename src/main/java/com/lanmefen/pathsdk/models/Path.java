/*
 * Turns a level's path description into a GeoPath edge by looking up its geocode ids among all
 * geocodes, and carries the style used to draw the edge.
 */
package com.lanmefen.pathsdk.models;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;
import java.util.Map;

/**
 * A walkable line on one level, given as the ids of its geocodes in order; inactive paths are
 * left out of the graph, one-way paths are only walked from the first geocode to the last.
 */
public class Path {
    private String pathId;
    private boolean active = true;
    private boolean bidirectional = true;
    private List<String> geocodes;
    private Style style;

    /**
     * How a path is drawn: a "#RRGGBB" colour and a width in pixels; unset values keep the
     * polyline's defaults.
     */
    public static class Style {
        private String color;
        private float width;

        public void applyToPolyline(PolylineOptions polylineOptions) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, such as
            // "#12345".
            if (!TextUtils.isEmpty(color)) polylineOptions.color(Color.parseColor(color));
            if (width > 0) polylineOptions.width(width);
        }
    }

    public String getPathId() {
        return pathId;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Ids missing from the map are skipped; U and V are the first and last geocodes found.
     */
    public GeoPath toGeoPath(Map<String, Geocode> allGeocodeMap) {
        GeoPath geoPath = new GeoPath();
        if (geocodes != null) {
            for (String id : geocodes) {
                Geocode geocode = allGeocodeMap.get(id);
                // Unknown ids are dropped without notice, so a path listing a, x, b with x missing
                // runs straight from a to b.
                if (geocode != null) geoPath.addGeocode(geocode);
            }
        }
        List<Geocode> found = geoPath.getGeocodes();
        // When no id resolves, u and v stay null and the weight becomes 0.
        if (!found.isEmpty()) {
            geoPath.setU(found.get(0).getGeocodeId());
            geoPath.setV(found.get(found.size() - 1).getGeocodeId());
        }
        geoPath.calculateWeight();
        // Without its own style the edge keeps the default Style, whose null colour and zero width
        // leave the polyline unchanged.
        if (style != null) geoPath.setStyle(style);
        geoPath.setBidirectional(bidirectional);
        return geoPath;
    }
}
