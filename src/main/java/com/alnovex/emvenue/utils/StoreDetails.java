/*
 * Stores one status string in private shared preferences and reads it back. The getter returns
 * null until a status has been saved, and apply writes in the background.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;

/**
 * The outcome ("SUCCESS" or "FAILURE") of the last Tacit store order.
 */
public class StoreDetails {
    private static final String PREFS = "emvenue_store";

    public static void saveTacitOrderStatus(Context context, String status) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("tacit_order_status", status).apply();
    }

    public static String getTacitOrderStatus(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("tacit_order_status", null);
    }
}
