package com.alnovex.emvenue.model;

public enum EmVenueOrderType {
    GIFTCARD
}
