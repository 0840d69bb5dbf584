package com.alnovex.venuewallet.mobileordering.model;

public class LoyaltyPartnerId {
    private String value;

    public String getValue() { return value; }
}
