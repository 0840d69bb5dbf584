package com.alnovex.emvenue.holder;

public class EmvenueSightedPlaces {
    private String place_name;

    public String getPlace_name() { return place_name; }
    public void setPlace_name(String place_name) { this.place_name = place_name; }
}
