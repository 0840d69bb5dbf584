/*
 * Read-only holder filled from JSON by field name, so subtext and poi_icon must match the keys
 * exactly.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/** One hole's point of interest in a course list: its title text and its icon URL. */
public class HolePojo implements Serializable {
    private String subtext;
    private String poi_icon;

    public String getSubtext() {
        return subtext;
    }

    public String getPoi_icon() {
        return poi_icon;
    }
}
