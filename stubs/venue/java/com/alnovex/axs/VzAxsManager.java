// Stand-in for the AXS ticketing SDK wrapper, which no registry serves: only the members the app
// calls. Sign-in is a plain stand-in: linking stores a device-local AXS account and reports it.
package com.alnovex.axs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.axs.notifiers.AXSSignInNotifier;

import java.util.HashMap;
import java.util.UUID;

public enum VzAxsManager {
    INSTANCE;

    private static Context appContext;

    public static void initSDK(Application application, String clientId, String clientSecret, String startColor, String endColor) {
        appContext = application;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("axs_stand_in", Context.MODE_PRIVATE);
    }

    private static HashMap<String, String> account(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("accountId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("accountId", id).apply();
        }
        prefs.edit().putBoolean("authorized", true).apply();
        HashMap<String, String> result = new HashMap<>();
        result.put("accountId", id);
        return result;
    }

    public static void linkAccountNow(Context context, AXSSignInNotifier notifier) {
        notifier.onSuccess(account(context));
    }

    public static void openMyTickets(Context context, AXSSignInNotifier notifier) {
        notifier.onSuccess(account(context));
    }

    public Boolean isAxsAuthorized() {
        return appContext != null && prefs(appContext).getBoolean("authorized", false);
    }

    public void axsSignOut() {
        if (appContext != null) prefs(appContext).edit().putBoolean("authorized", false).apply();
    }
}
