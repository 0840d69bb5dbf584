/*
 * Failure detail pairing a deeplink URL with an error code; it has setters only, no getters.
 */
package com.alnovex.initv2.model;

public class EmkitError {
    private String deeplinkUrl;
    private EmkitErrorCode emkitErrorCode;

    public void setDeeplinkUrl(String deeplinkUrl) { this.deeplinkUrl = deeplinkUrl; }
    public void setEmkitErrorCode(EmkitErrorCode emkitErrorCode) { this.emkitErrorCode = emkitErrorCode; }
}
