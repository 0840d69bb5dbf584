/*
 * Holds a list of sightings, each a beacon id and an integer rssi; a higher rssi means a stronger
 * received signal.
 */
package com.alnovex.mapsmanager.model;

import java.util.List;

/**
 * The beacons sighted near the user, as the proximity side reports them: each with its id and
 * signal strength.
 */
public class SightedBeaconData {
    private List<Sighting> sightings;

    public List<Sighting> getSightings() { return sightings; }

    public static class Sighting {
        private String id;
        private int rssi;

        public String getId() { return id; }
        public int getRssi() { return rssi; }
    }
}
