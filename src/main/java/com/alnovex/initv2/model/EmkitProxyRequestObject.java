/*
 * Plain bean that invokeProxyAPI hands to the proxy service along with the app id and auth token.
 * Unset fields stay null, and attachUserToken defaults to false.
 */
package com.alnovex.initv2.model;

import java.util.HashMap;

/**
 * One call the host app sends through the proxy: method, target path (with query), payload and headers.
 */
public class EmkitProxyRequestObject {
    private EmkitProxyEnum requestType;
    private String targetUrl;
    /**
     * The body as text; its encoding is named separately by contentType.
     */
    private String payload;
    private String contentType;
    private boolean attachUserToken;
    /**
     * The setter keeps the caller's map itself, so later changes to that map show in this object.
     */
    private HashMap<String, String> customHeaders;

    public EmkitProxyEnum getRequestType() { return requestType; }
    public void setRequestType(EmkitProxyEnum requestType) { this.requestType = requestType; }
    public String getTargetUrl() { return targetUrl; }
    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
    public String getPayload() { return payload; }
    public void setPayload(String payload) { this.payload = payload; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public boolean isAttachUserToken() { return attachUserToken; }
    public void setAttachUserToken(boolean attachUserToken) { this.attachUserToken = attachUserToken; }
    public HashMap<String, String> getCustomHeaders() { return customHeaders; }
    public void setCustomHeaders(HashMap<String, String> customHeaders) { this.customHeaders = customHeaders; }
}
