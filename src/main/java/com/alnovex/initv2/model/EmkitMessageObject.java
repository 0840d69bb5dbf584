/*
 * Read-only message fields: a deeplink URL, an instant push id and a type, each null when absent.
 */
package com.alnovex.initv2.model;

public class EmkitMessageObject {
    private String deeplinkUrl;
    private String instantPushId;
    private String type;

    public String getDeeplinkUrl() { return deeplinkUrl; }
    public String getInstantPushId() { return instantPushId; }
    public String getType() { return type; }
}
