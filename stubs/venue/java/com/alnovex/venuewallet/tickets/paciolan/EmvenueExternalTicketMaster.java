// Stand-in for the venue wallet module's Paciolan tickets (the module stays off in this build).
package com.alnovex.venuewallet.tickets.paciolan;

import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSignInNotifier;

import android.content.Context;

public class EmvenueExternalTicketMaster {
    private static EmvenueExternalTicketMaster instance;

    public static synchronized EmvenueExternalTicketMaster getInstance(Context context) {
        if (instance == null) instance = new EmvenueExternalTicketMaster();
        return instance;
    }
    private boolean appLoginFlag;

    public void clearDataCache() {
    }
    public void loginWithPaciolan(EmvenueTpSignInNotifier arg0) {
    }
    public void openPaciolanBuyModule(String arg0, String arg1) {
    }
    public void openPaciolanBuyParkingModule() {
    }
    public void openPaciolanBuyTicketsModule() {
    }
    public void openPaciolanModule() {
    }
    public void openTransferDetails(String arg0) {
    }
    public void savePatronID(String arg0) {
    }
    public void setAppLoginFlag(boolean appLoginFlag) { this.appLoginFlag = appLoginFlag; }

    public void callMyTicketsListAPI() {
    }
}
