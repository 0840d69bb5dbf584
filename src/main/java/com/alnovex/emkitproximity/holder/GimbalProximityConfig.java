/*
 * Same shape as the beacon config: one int mode, 1 to start and 0 to stop, and 0 by default.
 */
package com.alnovex.emkitproximity.holder;

/**
 * Posted on the EventBus to start or stop Gimbal place monitoring (mode: a BeaconProximityEnum type code).
 */
public class GimbalProximityConfig {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
