/*
 * getType returns the lower-case string, while name() returns the constant name: TM gives "tm"
 * against "TM". Venue strings therefore match getType, not name().
 */
package com.alnovex.emvenue.model;

/**
 * Who fulfils a mobile order, by the lower-case provider name the venue sends.
 */
public enum EmVenueOrderProvider {
    DEFAULT("default"),
    PACIOLAN("paciolan"),
    TACIT("tacit"),
    TM("tm");

    private final String value;

    EmVenueOrderProvider(String value) {
        this.value = value;
    }

    public String getType() {
        return value;
    }
}
