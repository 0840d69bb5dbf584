package com.alnovex.initv2.model;

public class EmkitSightingsResponse {
    private String errorCode;
    private String gcm;

    public String getErrorCode() { return errorCode; }
    public String getGcm() { return gcm; }
}
