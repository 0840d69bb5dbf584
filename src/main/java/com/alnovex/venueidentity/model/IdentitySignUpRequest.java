/*
 * Outer sign-up body, putting IdentitySignUpData under userRequest.
 */
package com.alnovex.venueidentity.model;

public class IdentitySignUpRequest {
    private IdentitySignUpData userRequest;

    public void setUserRequest(IdentitySignUpData userRequest) { this.userRequest = userRequest; }
}
