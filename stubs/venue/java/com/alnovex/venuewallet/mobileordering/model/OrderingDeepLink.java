// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.mobileordering.model;

public class OrderingDeepLink {
    private String deeplinkUrl;

    public String getDeeplinkUrl() { return deeplinkUrl; }
}
