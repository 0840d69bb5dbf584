/*
 * Read-only pair of an event's transport choices and the venue they lead to; the list is returned
 * itself, so changes a caller makes show here.
 */
package com.alnovex.emvenue.tickets;

import com.alnovex.emvenue.model.EmvenueVenue;
import com.alnovex.emvenue.model.TransportService;

import java.util.ArrayList;

/**
 * The ride-share or navigation choices of an event and where they lead.
 */
public class EmkitTransportConfig {
    private ArrayList<TransportService> transportServices;
    private EmvenueVenue destinationAddress;

    public ArrayList<TransportService> getTransportServices() { return transportServices; }
    public EmvenueVenue getDestinationAddress() { return destinationAddress; }
}
