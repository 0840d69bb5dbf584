package com.alnovex.venuewallet.mobileordering.model;

public class EmvenueTMWeb {
    private String tmAccessToken;
    private String tmRedirectURI;

    public String getTmAccessToken() { return tmAccessToken; }
    public String getTmRedirectURI() { return tmRedirectURI; }
}
