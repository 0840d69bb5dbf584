package com.alnovex.seatgeek.model;

public class VzSeatGeekUser {
}
