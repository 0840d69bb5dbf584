/*
 * Holds the beacon list answer of the venue map service: each beacon's id, its x and y as text,
 * and the level it sits on. Gson fills the private fields by reflection, and the getters only read
 * them.
 */
package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.SerializedName;

/**
 * Beacons of a map location, for finding the user indoors.
 */
public class BeaconListData implements java.io.Serializable {
    private java.util.ArrayList<Beacon> beacons;

    public java.util.ArrayList<Beacon> getBeacons() {
        return beacons;
    }

    public static class Beacon implements java.io.Serializable {
        private String id;
        private String x;
        private String y;
        /**
         * The JSON key differs from the field name, so changing it here changes which key is read.
         */
        @SerializedName("level_id")
        private String levelId;

        public String getId() { return id; }
        public String getX() { return x; }
        public String getY() { return y; }
        public String getLevelId() { return levelId; }
    }
}
