package com.alnovex.emvenue.utils;

public class EmVenueExtDBHelper {
    private String allData;
    private String menuCount;

    public String getAllData() { return allData; }
    public String getMenuCount() { return menuCount; }
}
