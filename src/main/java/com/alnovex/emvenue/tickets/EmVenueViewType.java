/*
 * Venue view kinds, each with a fixed number from 1 to 7.
 */
package com.alnovex.emvenue.tickets;

/**
 * Which venue view to show.
 */
public enum EmVenueViewType {
    EMVENUEVIEW_MAP(1),
    EMVENUEVIEW_SHOP(2),
    EMVENUEVIEW_ACCOUNTMANAGER(3),
    EMVENUEVIEW_WALLET(4),
    EMVENUEVIEW_CARDS(5),
    EMVENUEVIEW_EVENTS(6),
    EMVENUEVIEW_TRANSPORT(7);

    private final int value;

    EmVenueViewType(int value) {
        this.value = value;
    }

    /**
     * The value is one more than the ordinal for every constant; for example, EMVENUEVIEW_EVENTS
     * gives 6.
     */
    public int getValue() {
        return value;
    }
}
