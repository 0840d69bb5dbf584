// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.mobileordering.model;

public class OrderSaveInfo {
    private String locationID;
    private String tenantAccountId;

    public void setLocationID(String locationID) { this.locationID = locationID; }
    public void setTenantAccountId(String tenantAccountId) { this.tenantAccountId = tenantAccountId; }
    private String walletSponsorshipImage;

    public String getWalletSponsorshipImage() { return walletSponsorshipImage; }
}
