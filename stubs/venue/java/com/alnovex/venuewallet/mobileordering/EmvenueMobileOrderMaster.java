// Stand-in for the venue wallet module's mobile ordering (the module stays off in this build).
package com.alnovex.venuewallet.mobileordering;

import android.net.Uri;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.venuewallet.mobileordering.model.OrderSaveInfo;
import com.alnovex.venuewallet.mobileordering.notifier.EmkitTMSSOLogoutNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.OrderMobileOrderingNotifier;

import android.content.Context;

public class EmvenueMobileOrderMaster {
    public static final Companion Companion = new Companion();
    private static EmvenueMobileOrderMaster instance;

    public static final class Companion {
        public synchronized EmvenueMobileOrderMaster getInstance(Context context) {
            if (instance == null) instance = new EmvenueMobileOrderMaster();
            return instance;
        }
    }

    public static EmvenueMobileOrderMaster getInstance(Context context) {
        return Companion.getInstance(context);
    }
    private OrderSaveInfo orderSaveInfo;
    private EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier;
    private boolean orderScanFlow;

    public void callMobileOrderingConfig(OrderSaveInfo arg0, OrderMobileOrderingNotifier arg1) {
    }
    public void clearMobileOrderingPreferences() {
    }
    public void createLoyaltyCard(String arg0, String arg1, LoyaltyCardNotifier arg2) {
    }
    public OrderSaveInfo getOrderSaveInfo() { return orderSaveInfo; }
    public void handleInSeatOrder(Context arg0, Uri arg1) {
    }
    public void handleMobileOrder(Context arg0, String arg1, EmkitDeeplinkNotifier arg2, Uri arg3) {
    }
    public void setEmkitTMSSOLogoutNotifier(EmkitTMSSOLogoutNotifier emkitTMSSOLogoutNotifier) { this.emkitTMSSOLogoutNotifier = emkitTMSSOLogoutNotifier; }
    public void setOrderSaveInfo(OrderSaveInfo orderSaveInfo) { this.orderSaveInfo = orderSaveInfo; }
    public void setOrderScanFlow(boolean orderScanFlow) { this.orderScanFlow = orderScanFlow; }

    public void openAppMyOrders(String tenantCode, String tenantAccountId, String link, com.alnovex.initv2.holder.EmkitDeeplinkNotifier notifier) {
    }

    public void openSDKMyOrders(String tenantCode, String tenantAccountId) {
    }
}
