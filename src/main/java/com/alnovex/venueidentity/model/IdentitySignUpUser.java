/*
 * Innermost sign-up body: username, password, realm and tenant domain with a list of claims. It
 * has setters only, so values go out as set and unset ones stay null.
 */
package com.alnovex.venueidentity.model;

import java.util.List;

public class IdentitySignUpUser {
    private List<IdentityClaimsObject> claims;
    private String password;
    private String realm;
    private String tenantDomain;
    private String username;

    public void setClaims(List<IdentityClaimsObject> claims) { this.claims = claims; }
    public void setPassword(String password) { this.password = password; }
    public void setRealm(String realm) { this.realm = realm; }
    public void setTenantDomain(String tenantDomain) { this.tenantDomain = tenantDomain; }
    public void setUsername(String username) { this.username = username; }
}
