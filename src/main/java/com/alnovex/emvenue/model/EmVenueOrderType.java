/*
 * GIFTCARD is the only kind; getType returns "giftcard", the lower-case form, unlike name().
 */
package com.alnovex.emvenue.model;

/**
 * The kind of a mobile order, by the lower-case type name the venue sends.
 */
public enum EmVenueOrderType {
    GIFTCARD("giftcard");

    private final String value;

    EmVenueOrderType(String value) {
        this.value = value;
    }

    public String getType() {
        return value;
    }
}
