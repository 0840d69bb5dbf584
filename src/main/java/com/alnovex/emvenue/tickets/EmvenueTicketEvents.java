package com.alnovex.emvenue.tickets;

public class EmvenueTicketEvents {
    private String eventEndDate;
    private String eventStartDate;
    private String eventTitle;
    private String externalEventId1;
    private String externalEventId2;
    private String externalEventId3;
    private String ticketMasterConfig;
    private String transportNavigationTrafficConfig;
    private String transportRideshareConfig;
    private String venue;
    private String walletConfig;

    public String getEventEndDate() { return eventEndDate; }
    public String getEventStartDate() { return eventStartDate; }
    public String getEventTitle() { return eventTitle; }
    public String getExternalEventId1() { return externalEventId1; }
    public String getExternalEventId2() { return externalEventId2; }
    public String getExternalEventId3() { return externalEventId3; }
    public String getTicketMasterConfig() { return ticketMasterConfig; }
    public String getTransportNavigationTrafficConfig() { return transportNavigationTrafficConfig; }
    public String getTransportRideshareConfig() { return transportRideshareConfig; }
    public String getVenue() { return venue; }
    public String getWalletConfig() { return walletConfig; }
}
