/*
 * Holds a list of sighted places. It has a setter only, which stores the given list itself rather
 * than a copy.
 */
package com.alnovex.emvenue.holder;

import java.util.ArrayList;

public class EventSightDetails {
    private ArrayList<EmvenueSightedPlaces> sightedPlacesArrayList;

    public void setSightedPlacesArrayList(ArrayList<EmvenueSightedPlaces> sightedPlacesArrayList) { this.sightedPlacesArrayList = sightedPlacesArrayList; }
}
