/*
 * Holds the alert_messages list of an event-ticket error response and builds it from a JSON string
 * with Gson.
 */
package com.dranotix.tickets.event_tickets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.dranotix.tickets.common.TmxAlertMessageResponseObject;
import com.dranotix.tickets.util.Log;

import java.util.List;

public class TmxEventTicketErrorResponseBody {
    public static final String TAG = TmxEventTicketErrorResponseBody.class.getSimpleName();

    @SerializedName("alert_messages")
    List<TmxAlertMessageResponseObject> alertMessages;

    /**
     * Returns the list as Gson filled it, so it is null when the key was absent.
     */
    public List<TmxAlertMessageResponseObject> getAlertMessages() {
        return alertMessages;
    }

    /**
     * Parses a JSON string for Event Ticket error response body
     */
    public static TmxEventTicketErrorResponseBody fromJson(String json) {
        // Stays null if Gson throws, so callers get null instead of an exception; the raw JSON and
        // the error message are logged.
        TmxEventTicketErrorResponseBody event = null;
        Gson gson = new GsonBuilder().create();
        try {
            event = gson.fromJson(json, TmxEventTicketErrorResponseBody.class);
        } catch (Exception ex) {
            Log.e(TAG, "Error parsing JSON TmxEventTicketErrorResponseBody:" + json + " => " + ex.getMessage());
        }
        return event;
    }

}
