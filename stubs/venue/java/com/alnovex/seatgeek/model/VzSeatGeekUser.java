// Stand-in for the SeatGeek SDK user (not served by any registry).
package com.alnovex.seatgeek.model;

public class VzSeatGeekUser {
    private final String userId;
    private final String email;

    public VzSeatGeekUser(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    public String getEmail() { return email; }
    public String getUserId() { return userId; }
}
