// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model;

public class AppCustomData {
    private String eventID;

    public String getEventID() { return eventID; }
    public void setEventID(String eventID) { this.eventID = eventID; }
}
