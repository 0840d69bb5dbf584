/*
 * Write-only holder. Every field, including the numeric-looking RSSI bounds, times and intervals,
 * is a String set through its own setter. Nothing here parses, checks or reads the values back.
 */
package com.alnovex.emkitproximity.holder;

/**
 * One beacon receiver from the venue's beacon list and its sighting thresholds.
 */
public class BeaconReceiverDetails {
    private String id;
    private String type;
    private String sub_type;
    private String dwell_time;
    /**
     * Kept as text, so a value such as "-80" stays a string; comparing it with a numeric RSSI
     * needs parsing first.
     */
    private String min_rssi;
    private String max_rssi;
    private String relay_time_interval;
    private String max_sighting_interval;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setDwell_time(String dwell_time) {
        this.dwell_time = dwell_time;
    }

    public void setMin_rssi(String min_rssi) {
        this.min_rssi = min_rssi;
    }

    public void setMax_rssi(String max_rssi) {
        this.max_rssi = max_rssi;
    }

    public void setRelay_time_interval(String relay_time_interval) {
        this.relay_time_interval = relay_time_interval;
    }

    public void setMax_sighting_interval(String max_sighting_interval) {
        this.max_sighting_interval = max_sighting_interval;
    }
}
