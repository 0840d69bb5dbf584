/*
 * Read-only holder of a venue's name, address, position and list of places; the class never sets
 * its fields itself, so every value comes from outside.
 */
package com.alnovex.emvenue.model;

import com.alnovex.emvenue.tickets.EmkitPlace;

import java.util.ArrayList;

/**
 * Where an event takes place: the venue, its position and its named places.
 */
public class EmvenueVenue {
    private String venueName;
    private String venueAddress;
    /**
     * Both coordinates are kept as strings and are never parsed here.
     */
    private String gpsLatitude;
    private String gpsLongitude;
    private ArrayList<EmkitPlace> placeNames;

    public String getVenueName() { return venueName; }
    public String getVenueAddress() { return venueAddress; }
    public String getGpsLatitude() { return gpsLatitude; }
    public String getGpsLongitude() { return gpsLongitude; }
    /**
     * Returns the list itself, not a copy, so changes a caller makes show in the venue.
     */
    public ArrayList<EmkitPlace> getPlaceNames() { return placeNames; }
}
