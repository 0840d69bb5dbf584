package com.alnovex.emvenue.pwa.tickets.model;

public class TicketSeats {
    private String numSeats;

    public String getNumSeats() { return numSeats; }
}
