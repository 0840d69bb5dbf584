/*
 * Read-only price level of an event: its codes, descriptions, image address and ticket types. The
 * per-transaction ticket maximum is kept as a string and is neither parsed nor checked here, and
 * the ticket type list is returned itself, not copied.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.util.List;
public class TicketPrice {
    private String eventName;
    private String maxTicketsPerTran;
    private String parentPriceCode;
    private String priceCodeDescription;
    private String priceCodeImageUrl;
    private String priceCodeVerboseDescription;
    private List<TicketType> ticketType;

    public String getEventName() { return eventName; }
    public String getMaxTicketsPerTran() { return maxTicketsPerTran; }
    public String getParentPriceCode() { return parentPriceCode; }
    public String getPriceCodeDescription() { return priceCodeDescription; }
    public String getPriceCodeImageUrl() { return priceCodeImageUrl; }
    public String getPriceCodeVerboseDescription() { return priceCodeVerboseDescription; }
    public List<TicketType> getTicketType() { return ticketType; }
}
