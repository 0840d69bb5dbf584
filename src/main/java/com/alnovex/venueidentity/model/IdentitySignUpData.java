/*
 * Middle layer of the sign-up body: a list of property strings and the user, wrapped by
 * IdentitySignUpRequest.
 */
package com.alnovex.venueidentity.model;

import java.util.ArrayList;

public class IdentitySignUpData {
    private ArrayList<String> properties;
    private IdentitySignUpUser user;

    public void setProperties(ArrayList<String> properties) { this.properties = properties; }
    public void setUser(IdentitySignUpUser user) { this.user = user; }
}
