/*
 * Read-only holder of an event's wallet discount: card type, percentage and copy text. The
 * percentage is a string and is not parsed here.
 */
package com.alnovex.emvenue.model;

/**
 * The wallet promotion of an event.
 */
public class EmvenueWalletConfig {
    private String discount_card_type;
    private String discount_percentage;
    private String copy_text;

    public String getDiscount_card_type() { return discount_card_type; }
    public String getDiscount_percentage() { return discount_percentage; }
    public String getCopy_text() { return copy_text; }
}
