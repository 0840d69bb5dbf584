// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.mobileordering.model;

public class EmvenueTMWeb {
    private String tmAccessToken;
    private String tmRedirectURI;

    public String getTmAccessToken() { return tmAccessToken; }
    public String getTmRedirectURI() { return tmRedirectURI; }
}
