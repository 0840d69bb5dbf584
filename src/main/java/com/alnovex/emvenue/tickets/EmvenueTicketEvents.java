/*
 * Read-only ticketed event: title, start and end dates as strings, three outside ids, and nested
 * settings for tickets, navigation, ride-share, venue and wallet. Navigation and ride-share both
 * use EmkitTransportConfig, so each carries its own services and destination venue.
 */
package com.alnovex.emvenue.tickets;

import com.alnovex.emvenue.model.EmvenueTicketMasterConfig;
import com.alnovex.emvenue.model.EmvenueVenue;
import com.alnovex.emvenue.model.EmvenueWalletConfig;

public class EmvenueTicketEvents {
    private String eventEndDate;
    /**
     * The dates are plain strings; nothing here parses or checks them, so any format the source
     * sends is kept as it is.
     */
    private String eventStartDate;
    private String eventTitle;
    private String externalEventId1;
    private String externalEventId2;
    private String externalEventId3;
    private EmvenueTicketMasterConfig ticketMasterConfig;
    private EmkitTransportConfig transportNavigationTrafficConfig;
    private EmkitTransportConfig transportRideshareConfig;
    private EmvenueVenue venue;
    private EmvenueWalletConfig walletConfig;

    public String getEventEndDate() { return eventEndDate; }
    public String getEventStartDate() { return eventStartDate; }
    public String getEventTitle() { return eventTitle; }
    public String getExternalEventId1() { return externalEventId1; }
    public String getExternalEventId2() { return externalEventId2; }
    public String getExternalEventId3() { return externalEventId3; }
    public EmvenueTicketMasterConfig getTicketMasterConfig() { return ticketMasterConfig; }
    public EmkitTransportConfig getTransportNavigationTrafficConfig() { return transportNavigationTrafficConfig; }
    public EmkitTransportConfig getTransportRideshareConfig() { return transportRideshareConfig; }
    public EmvenueVenue getVenue() { return venue; }
    public EmvenueWalletConfig getWalletConfig() { return walletConfig; }
}
