/*
 * Read-only ticket type with its code, price code and price, all strings; nothing here parses the
 * price.
 */
package com.alnovex.emvenue.pwa.tickets.model;

/**
 * One ticket type of a price level: its codes and price.
 */
public class TicketType {
    private String ticketTypeCode;
    private String priceCode;
    private String price;

    public String getTicketTypeCode() { return ticketTypeCode; }
    public String getPriceCode() { return priceCode; }
    public String getPrice() { return price; }
}
