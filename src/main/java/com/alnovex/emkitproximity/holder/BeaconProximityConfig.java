/*
 * Event payload with one int mode. A new instance carries 0, the STOP code, until setMode is
 * called.
 */
package com.alnovex.emkitproximity.holder;

/**
 * Posted on the EventBus to start or stop beacon proximity (mode: a BeaconProximityEnum type code).
 */
public class BeaconProximityConfig {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
