package com.alnovex.emvenue.model;

import com.alnovex.emvenue.tickets.EmkitTransportConfig;

public class EmvenueEvents {
    private String eventId;
    private String eventStartDate;
    private String externalEventId1;
    private EmkitTransportConfig transportNavigationTrafficConfig;
    private EmkitTransportConfig transportRideshareConfig;
    private EmvenueVenue venue;

    public String getEventId() { return eventId; }
    public String getEventStartDate() { return eventStartDate; }
    public String getExternalEventId1() { return externalEventId1; }
    public EmkitTransportConfig getTransportNavigationTrafficConfig() { return transportNavigationTrafficConfig; }
    public EmkitTransportConfig getTransportRideshareConfig() { return transportRideshareConfig; }
    public EmvenueVenue getVenue() { return venue; }
}
