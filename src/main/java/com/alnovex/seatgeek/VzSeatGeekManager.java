package com.alnovex.seatgeek;

public class VzSeatGeekManager {
    private boolean authenticated;

    public boolean isAuthenticated() { return authenticated; }
}
