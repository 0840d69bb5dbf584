/*
 * One event, read through getters: ids, name, description, start and end dates, location, venue
 * and two transport configs. The dates stay strings, and nothing here parses them. The
 * navigation-traffic and rideshare configs share the EmkitTransportConfig type but are separate
 * fields, and either can be null.
 */
package com.alnovex.emvenue.model;

import com.alnovex.emvenue.tickets.EmkitTransportConfig;

public class EmvenueEvents {
    private String eventId;
    private String eventName;
    private String eventDescription;
    private String eventStartDate;
    private String eventEndDate;
    private String location;
    private String externalEventId1;
    private EmkitTransportConfig transportNavigationTrafficConfig;
    private EmkitTransportConfig transportRideshareConfig;
    private EmvenueVenue venue;

    public String getEventId() { return eventId; }
    public String getEventName() { return eventName; }
    public String getEventDescription() { return eventDescription; }
    public String getEventStartDate() { return eventStartDate; }
    public String getEventEndDate() { return eventEndDate; }
    public String getLocation() { return location; }
    public String getExternalEventId1() { return externalEventId1; }
    public EmkitTransportConfig getTransportNavigationTrafficConfig() { return transportNavigationTrafficConfig; }
    public EmkitTransportConfig getTransportRideshareConfig() { return transportRideshareConfig; }
    public EmvenueVenue getVenue() { return venue; }
}
