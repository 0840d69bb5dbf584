package com.alnovex.emvenue.tickets;

public enum EmVenueViewType {
    EMVENUEVIEW_MAP, EMVENUEVIEW_SHOP
}
