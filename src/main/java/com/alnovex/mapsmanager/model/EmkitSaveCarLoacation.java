/*
 * Request body built with setters only: the user, the outdoor coordinates as text, and an
 * EmkitIndoorClass for the indoor point. Any field left unset stays null.
 */
package com.alnovex.mapsmanager.model;

/**
 * A parked car's location for a user: outdoor latitude/longitude and the indoor point.
 */
public class EmkitSaveCarLoacation {
    private String emp2_user_id;
    private String latitude;
    private String longitude;
    private EmkitIndoorClass indoor;

    public void setEmp2_user_id(String emp2_user_id) { this.emp2_user_id = emp2_user_id; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setIndoor(EmkitIndoorClass indoor) { this.indoor = indoor; }
}
