/*
 * Read-only holder of one transport choice: its type name and id, its service name, an app deep
 * link and a web address for Android. All are strings, and none is checked here.
 */
package com.alnovex.emvenue.model;

/**
 * One transport choice of an event: its type, name, icon and the links it opens.
 */
public class TransportService {
    private String serviceType;
    private String serviceTypeId;
    private String serviceName;
    private String deepLink;
    private String androidWebUrl;

    public String getServiceType() { return serviceType; }
    public String getServiceTypeId() { return serviceTypeId; }
    public String getServiceName() { return serviceName; }
    public String getDeepLink() { return deepLink; }
    public String getAndroidWebUrl() { return androidWebUrl; }
}
