/*
 * Read-only ticketed event: category, date, name, description, parking event name, its price
 * levels and a total count that reads 0 when unset. getTicketPrices returns the list itself, so
 * changes a caller makes show here.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.util.ArrayList;
public class TicketEvents {
    private String eventCategory;
    private String eventDate;
    private String eventDescription;
    private String eventName;
    private String parkingEventName;
    private ArrayList<TicketPrice> ticketPrices;
    private int totalEvents;

    public String getEventCategory() { return eventCategory; }
    public String getEventDate() { return eventDate; }
    public String getEventDescription() { return eventDescription; }
    public String getEventName() { return eventName; }
    public String getParkingEventName() { return parkingEventName; }
    public ArrayList<TicketPrice> getTicketPrices() { return ticketPrices; }
    public int getTotalEvents() { return totalEvents; }
}
