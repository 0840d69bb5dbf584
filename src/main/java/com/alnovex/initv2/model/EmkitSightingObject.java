/*
 * Holds the data for one beacon sighting report. Every value is a String, so battery level, time
 * and opt-in arrive already formatted by the caller. The fields are public, so the setters and
 * direct writes are interchangeable, and anything left unset stays null.
 */
package com.alnovex.initv2.model;

public class EmkitSightingObject {
    /**
     * Text, not a number, so no range is checked.
     */
    public String battery_level;
    public String emKitApiKey;
    public String receiver_id;
    public String receiver_name;
    public String receiver_owner_id;
    public String time;
    public String transmitter_id;
    public String transmitter_name;
    public String transmitter_owner_id;
    /**
     * Free text naming what caused the sighting; no values are enforced here.
     */
    public String triggering_event;
    public String user_optin;

    public void setBattery_level(String battery_level) { this.battery_level = battery_level; }
    public void setEmKitApiKey(String emKitApiKey) { this.emKitApiKey = emKitApiKey; }
    public void setReceiver_id(String receiver_id) { this.receiver_id = receiver_id; }
    public void setReceiver_name(String receiver_name) { this.receiver_name = receiver_name; }
    public void setReceiver_owner_id(String receiver_owner_id) { this.receiver_owner_id = receiver_owner_id; }
    public void setTime(String time) { this.time = time; }
    public void setTransmitter_id(String transmitter_id) { this.transmitter_id = transmitter_id; }
    public void setTransmitter_name(String transmitter_name) { this.transmitter_name = transmitter_name; }
    public void setTransmitter_owner_id(String transmitter_owner_id) { this.transmitter_owner_id = transmitter_owner_id; }
    public void setTriggering_event(String triggering_event) { this.triggering_event = triggering_event; }
    public void setUser_optin(String user_optin) { this.user_optin = user_optin; }
}
