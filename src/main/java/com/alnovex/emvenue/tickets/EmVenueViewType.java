package com.alnovex.emvenue.tickets;

/**
 * Which venue view to show.
 */
public enum EmVenueViewType {
    EMVENUEVIEW_MAP(1),
    EMVENUEVIEW_SHOP(2);

    private final int value;

    EmVenueViewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
