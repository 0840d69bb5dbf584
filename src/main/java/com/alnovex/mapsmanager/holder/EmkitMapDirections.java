/*
 * Holds the connectors Gson reads for a location. Fields without @SerializedName take their own
 * names as JSON keys. Serializable lets the object travel in a Bundle or Intent.
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;

/**
 * Escalators and elevators of a map location, linking its levels.
 */
public class EmkitMapDirections implements java.io.Serializable {
    private java.util.ArrayList<Connector> connectors;

    public java.util.ArrayList<Connector> getConnectors() {
        return connectors;
    }

    public static class Connector implements java.io.Serializable {
        private String type;
        /**
         * The level a connector starts from; to_level is the level it reaches.
         */
        @SerializedName("from_level")
        private String fromLevel;
        @SerializedName("to_level")
        private String toLevel;
    }
}
