/*
 * One claim of a sign-up user, a uri and its value; the class has setters only.
 */
package com.alnovex.venueidentity.model;

public class IdentityClaimsObject {
    private String uri;
    private String value;

    public void setUri(String uri) { this.uri = uri; }
    public void setValue(String value) { this.value = value; }
}
