package com.alnovex.emvenue.model;

public class TransportService {
    private String serviceType;
    private String serviceTypeId;

    public String getServiceType() { return serviceType; }
    public String getServiceTypeId() { return serviceTypeId; }
}
