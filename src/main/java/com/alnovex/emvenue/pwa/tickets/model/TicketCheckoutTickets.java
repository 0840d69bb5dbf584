package com.alnovex.emvenue.pwa.tickets.model;

public class TicketCheckoutTickets {
    private String eventDate;
    private String eventName;
    private String numSeats;
    private String price;
    private String seat;
    private String ticketType;
    private String toBeChargedAmount;
    private String totalEvents;

    public String getEventDate() { return eventDate; }
    public String getEventName() { return eventName; }
    public String getNumSeats() { return numSeats; }
    public String getPrice() { return price; }
    public String getSeat() { return seat; }
    public String getTicketType() { return ticketType; }
    public String getToBeChargedAmount() { return toBeChargedAmount; }
    public String getTotalEvents() { return totalEvents; }
}
