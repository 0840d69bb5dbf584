/*
 * Gson reads "status" and "message" as strings, and the class exposes them through getters only.
 */
package com.alnovex.mapsmanager.holder;

/**
 * Plain status answer of the friend location requests.
 */
public class RetroResponse implements java.io.Serializable {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
