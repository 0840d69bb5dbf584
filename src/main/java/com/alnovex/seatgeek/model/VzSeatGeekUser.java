package com.alnovex.seatgeek.model;

public class VzSeatGeekUser {
    private String email;
    private String userId;

    public String getEmail() { return email; }
    public String getUserId() { return userId; }
}
