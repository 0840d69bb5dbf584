/*
 * Holds a seat count, which reads 0 when unset.
 */
package com.alnovex.emvenue.pwa.tickets.model;

public class TicketSeats {
    private int numSeats;

    public int getNumSeats() { return numSeats; }
}
