/*
 * Read-only wrapper around a list of ticket events, returned itself, not copied.
 */
package com.alnovex.emvenue.tickets;

import java.util.ArrayList;
public class EmvenueTicketEventList {
    private ArrayList<EmvenueTicketEvents> eventList;

    public ArrayList<EmvenueTicketEvents> getEventList() { return eventList; }
}
