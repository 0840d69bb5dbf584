/*
 * Serializable holder of a place name, read-only here.
 */
package com.alnovex.emvenue.tickets;

public class EmkitPlace implements java.io.Serializable {
    private String placeName;

    public String getPlaceName() { return placeName; }
}
