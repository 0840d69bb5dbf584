/*
 * Read-only deeplink URL with no setter; null until something fills the field.
 */
package com.alnovex.initv2.model;

public class EmkitDeeplink {
    private String deeplinkUrl;

    public String getDeeplinkUrl() { return deeplinkUrl; }
}
