package com.alnovex.emvenue.pwa.tickets.model;

public class TicketPrice {
    private String eventName;
    private String maxTicketsPerTran;
    private String parentPriceCode;
    private String priceCodeDescription;
    private String priceCodeImageUrl;
    private String priceCodeVerboseDescription;
    private String ticketType;

    public String getEventName() { return eventName; }
    public String getMaxTicketsPerTran() { return maxTicketsPerTran; }
    public String getParentPriceCode() { return parentPriceCode; }
    public String getPriceCodeDescription() { return priceCodeDescription; }
    public String getPriceCodeImageUrl() { return priceCodeImageUrl; }
    public String getPriceCodeVerboseDescription() { return priceCodeVerboseDescription; }
    public String getTicketType() { return ticketType; }
}
