package com.alnovex.emvenue.pwa.tickets.model;

public class TicketEvents {
    private String eventCategory;
    private String eventDate;
    private String eventDescription;
    private String eventName;
    private String parkingEventName;
    private String ticketPrices;
    private String totalEvents;

    public String getEventCategory() { return eventCategory; }
    public String getEventDate() { return eventDate; }
    public String getEventDescription() { return eventDescription; }
    public String getEventName() { return eventName; }
    public String getParkingEventName() { return parkingEventName; }
    public String getTicketPrices() { return ticketPrices; }
    public String getTotalEvents() { return totalEvents; }
}
