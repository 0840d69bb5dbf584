package com.alnovex.emvenue.tickets;

public class EmkitPlace {
    private String placeName;

    public String getPlaceName() { return placeName; }
}
