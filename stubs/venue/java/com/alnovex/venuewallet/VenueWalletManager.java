// Stand-in for the venue wallet module, which stays off in this build (the SDK switches it on only
// when this class loads by name): only the members the kit calls; it keeps the values it is given.
package com.alnovex.venuewallet;

import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.venueidentity.holder.WalletServiceNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;

import android.content.Context;

public class VenueWalletManager {
    private static VenueWalletManager instance;
    private Context appContext;
    private boolean apiCallHappening;
    private boolean appLoginFlag;
    private String sponsorBarImage;
    private String eComTenantId;
    private String eComLocationId;
    private Object appCustomData;
    private String configResponse;

    public static synchronized VenueWalletManager getInstance(Context context) {
        if (instance == null) instance = new VenueWalletManager();
        return instance;
    }
    private boolean aPICallHappening;

    public void clearCacheCardData() {
    }
    public String getConfigResponse() { return configResponse; }
    public void getGiftCards(String arg0) {
    }
    public boolean isAPICallHappening() { return aPICallHappening; }
    public void openPayAndManage() {
    }
    public void openWallet(Context arg0) {
    }
    public void openWallet(String arg0, EmkitDeeplinkNotifier arg1) {
    }
    public void payWithWallet(Context arg0, EmvPaymentRequest arg1, EcommerceWalletPayNotifier arg2) {
    }
    public void setAPICallHappening(boolean aPICallHappening) { this.aPICallHappening = aPICallHappening; }
    public void setAppContext(Context appContext) { this.appContext = appContext; }
    public void setAppCustomData(AppCustomData appCustomData) { this.appCustomData = appCustomData; }
    public void setAppLoginFlag(boolean appLoginFlag) { this.appLoginFlag = appLoginFlag; }
    public void setSponsorBarImage(String sponsorBarImage) { this.sponsorBarImage = sponsorBarImage; }
    public void seteComLocationId(String eComLocationId) { this.eComLocationId = eComLocationId; }
    public void seteComTenantId(String eComTenantId) { this.eComTenantId = eComTenantId; }
    public void startWalletService(EmvUserData arg0, WalletServiceNotifier arg1) {
    }
}
