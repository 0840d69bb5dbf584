package com.alnovex.seatgeek;

public class VzSeatGeekManager {
}
