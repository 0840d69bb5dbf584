package com.alnovex.venuewallet.mobileordering.model;

public class OrderingDeepLink {
    private String deeplinkUrl;

    public String getDeeplinkUrl() { return deeplinkUrl; }
}
