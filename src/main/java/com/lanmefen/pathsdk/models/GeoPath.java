/*
 * A graph edge, built either from a Path's geocodes or as a two-point link between levels. Callers
 * add geocodes and then call calculateWeight to fix the edge's cost. getRevertedPath gives the
 * opposite direction with equal weight and style, so an edge can be stored both ways.
 */
package com.lanmefen.pathsdk.models;

import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An edge of the path graph from node U to node V through its geocodes; the weight is the walked
 * length in whole metres.
 */
public class GeoPath {
    private String u;
    private String v;
    /**
     * Ordered from u to v; getGeocodes returns this live list, so changes made through it change
     * the edge.
     */
    private final List<Geocode> geocodes = new ArrayList<>();
    /**
     * Zero until calculateWeight runs; addGeocode does not update it.
     */
    private int weight;
    private Path.Style style = new Path.Style();
    private boolean bidirectional = true;

    public GeoPath() {
    }

    /**
     * A two-way link between two geocodes, e.g. the same stairs on two levels.
     */
    public GeoPath(Geocode from, Geocode to) {
        u = from.getGeocodeId();
        v = to.getGeocodeId();
        geocodes.add(from);
        geocodes.add(to);
        // Here the weight is the straight distance between the two points, for example 0 for
        // stairs whose two points share coordinates.
        calculateWeight();
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public List<Geocode> getGeocodes() {
        return geocodes;
    }

    public void addGeocode(Geocode geocode) {
        geocodes.add(geocode);
    }

    public int getWeight() {
        return weight;
    }

    public void calculateWeight() {
        double length = 0;
        // Sums great-circle distances between neighbouring geocodes; with fewer than two geocodes
        // the loop does not run and the weight is 0.
        for (int i = 0; i < geocodes.size() - 1; i++) {
            length += SphericalUtil.computeDistanceBetween(geocodes.get(i).getCoordinates(),
                    geocodes.get(i + 1).getCoordinates());
        }
        // Rounded to whole metres: legs of 3.4 m and 2.3 m total 5.7 m, which gives 6.
        weight = (int) Math.round(length);
    }

    public Path.Style getStyle() {
        return style;
    }

    public void setStyle(Path.Style style) {
        this.style = style;
    }

    public boolean isBidirectional() {
        return bidirectional;
    }

    public void setBidirectional(boolean bidirectional) {
        this.bidirectional = bidirectional;
    }

    /**
     * The same edge walked from V to U.
     */
    public GeoPath getRevertedPath() {
        GeoPath reverted = new GeoPath();
        reverted.u = v;
        reverted.v = u;
        // The list is copied before it is reversed, so the original edge keeps its order; the
        // geocode and style objects are shared.
        reverted.geocodes.addAll(geocodes);
        Collections.reverse(reverted.geocodes);
        reverted.weight = weight;
        reverted.style = style;
        reverted.bidirectional = bidirectional;
        return reverted;
    }
}
