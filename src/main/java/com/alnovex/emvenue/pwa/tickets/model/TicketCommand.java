/*
 * Serializable holder of a list of price levels, readable through one getter and never set here.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketCommand implements Serializable {
    private ArrayList<TicketPrice> pricing;

    public ArrayList<TicketPrice> getPricing() { return pricing; }
}
