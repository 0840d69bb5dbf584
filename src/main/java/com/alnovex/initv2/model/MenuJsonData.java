/*
 * Write-only pair of an app user id and the current places list, kept as the list given.
 */
package com.alnovex.initv2.model;

import java.util.ArrayList;

public class MenuJsonData {
    private String appUserId;
    private ArrayList<UserCurrentPlaces> userCurrentPlaces;

    public void setAppUserId(String appUserId) { this.appUserId = appUserId; }
    public void setUserCurrentPlaces(ArrayList<UserCurrentPlaces> userCurrentPlaces) { this.userCurrentPlaces = userCurrentPlaces; }
}
