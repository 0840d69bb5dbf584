package com.alnovex.emvenue.model;

public class EmvenueEvents {
    private String eventId;
    private String eventStartDate;
    private String externalEventId1;
    private String transportNavigationTrafficConfig;
    private String transportRideshareConfig;
    private String venue;

    public String getEventId() { return eventId; }
    public String getEventStartDate() { return eventStartDate; }
    public String getExternalEventId1() { return externalEventId1; }
    public String getTransportNavigationTrafficConfig() { return transportNavigationTrafficConfig; }
    public String getTransportRideshareConfig() { return transportRideshareConfig; }
    public String getVenue() { return venue; }
}
