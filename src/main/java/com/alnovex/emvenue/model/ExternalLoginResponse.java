/*
 * Records whether an outside login succeeded; the flag can be set but not read here.
 */
package com.alnovex.emvenue.model;

public class ExternalLoginResponse {
    private boolean success;

    public void setSuccess(boolean success) { this.success = success; }
}
