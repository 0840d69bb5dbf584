/*
 * Setters only: nothing in the class reads the values back. Latitude and longitude are strings, so
 * the caller chooses their format. places keeps the list given rather than a copy, and anything
 * unset stays null.
 */
package com.alnovex.initv2.model;

import java.util.ArrayList;

/**
 * Body of the venue LogEventService call.
 */
public class LogVenueEvent {
    private String appUserId;
    private String eventCategory;
    private String eventType;
    /**
     * The event value is free text with no format enforced.
     */
    private String eventValue;
    private String screenReference;
    private String sessionId;
    private String latitude;
    private String longitude;
    private ArrayList<String> places;

    public void setAppUserId(String appUserId) { this.appUserId = appUserId; }
    public void setEventCategory(String eventCategory) { this.eventCategory = eventCategory; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public void setEventValue(String eventValue) { this.eventValue = eventValue; }
    public void setScreenReference(String screenReference) { this.screenReference = screenReference; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setPlaces(ArrayList<String> places) { this.places = places; }
}
