/*
 * Read-only line of a checkout: event, date, seat and ticket type, with the price and the amount
 * to charge kept as strings. The seat and event counts are ints, so they read 0 when unset.
 */
package com.alnovex.emvenue.pwa.tickets.model;

public class TicketCheckoutTickets {
    private String eventDate;
    private String eventName;
    private int numSeats;
    private String price;
    private String seat;
    private String ticketType;
    private String toBeChargedAmount;
    private int totalEvents;

    public String getEventDate() { return eventDate; }
    public String getEventName() { return eventName; }
    public int getNumSeats() { return numSeats; }
    public String getPrice() { return price; }
    public String getSeat() { return seat; }
    public String getTicketType() { return ticketType; }
    public String getToBeChargedAmount() { return toBeChargedAmount; }
    public int getTotalEvents() { return totalEvents; }
}
