package com.alnovex.venuewallet.model;

public class AppCustomData {
    private String eventID;

    public String getEventID() { return eventID; }
    public void setEventID(String eventID) { this.eventID = eventID; }
}
