package com.alnovex.venuewallet.mobileordering.model;

public class OrderSaveInfo {
    private String locationID;
    private String tenantAccountId;

    public void setLocationID(String locationID) { this.locationID = locationID; }
    public void setTenantAccountId(String tenantAccountId) { this.tenantAccountId = tenantAccountId; }
}
