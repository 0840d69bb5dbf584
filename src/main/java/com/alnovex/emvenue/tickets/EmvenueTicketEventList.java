package com.alnovex.emvenue.tickets;

public class EmvenueTicketEventList {
    private String eventList;

    public String getEventList() { return eventList; }
}
