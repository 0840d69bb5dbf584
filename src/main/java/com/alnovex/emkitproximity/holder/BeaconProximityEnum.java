/*
 * Maps each action to the int carried in a config event's mode: START is 1 and STOP is 0.
 */
package com.alnovex.emkitproximity.holder;

/**
 * What a proximity config event asks the beacon scanner to do.
 */
public enum BeaconProximityEnum {
    START(1),
    STOP(0);

    private final int typeCode;

    BeaconProximityEnum(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
