/*
 * Wraps the event list; getEventList returns the stored list, or null when unset.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmvenueEventList {
    private ArrayList<EmvenueEvents> eventList;

    public ArrayList<EmvenueEvents> getEventList() { return eventList; }
}
