// Stand-in for the venue wallet module's service manager (the module stays off in this build).
package com.alnovex.venuewallet;

import com.alnovex.venuewallet.holder.PrepareWalletNotifier;

import android.content.Context;

public class WalletServicesManager {
    private static WalletServicesManager instance;

    public static synchronized WalletServicesManager getInstance(Context context) {
        if (instance == null) instance = new WalletServicesManager();
        return instance;
    }
    public void callWalletAPI() {
    }
    public void callWalletAPI(PrepareWalletNotifier arg0) {
    }
}
