/*
 * Saves and reads strings and string lists in one private SharedPreferences file named by
 * MAPS_PREFS_NAME. getInstance keeps one lazily created object holding the application context,
 * which only savePreference uses; the read and list methods take a context on each call. Lists are
 * stored as string sets.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomSharedPreference {
    public static final String MAPS_PREFS_NAME = "emkit_map_info";

    Context appContext;
    private static CustomSharedPreference mInstance;

    public CustomSharedPreference(Context context) {
        appContext = context;
    }

    /**
     * The first call's application context is kept for the life of the process, and contexts
     * passed to later calls are ignored.
     */
    public static CustomSharedPreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomSharedPreference(context.getApplicationContext());
        }
        return mInstance;
    }

    public void savePreference(String key, String value) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(MAPS_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getSharedData(Context context, String key) {
        SharedPreferences mDataPref = context.getSharedPreferences(
                MAPS_PREFS_NAME, Context.MODE_PRIVATE);
        // Returns null when the key has never been saved.
        return mDataPref.getString(key, null);
    }

    public void saveArray(Context context, String key, List<String> prefsName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MAPS_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // A HashSet drops order and duplicates: saving [b, a, b] reads back as a and b in either
        // order.
        Set<String> set = new HashSet<>();
        set.addAll(prefsName);
        editor.putStringSet(key, set);
        editor.apply();
    }

    public List<String> getArray(Context context, String key) {
        List<String> prefList = new ArrayList<>();
        SharedPreferences mDataPref = context.getSharedPreferences(
                MAPS_PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> preftest = mDataPref.getStringSet(key, null);
        // For a missing key getStringSet returns null, and the NullPointerException from copying
        // it is caught so that the caller gets null rather than an empty list.
        try {
            prefList = new ArrayList<>(preftest);
            return prefList;
        } catch (NullPointerException e) {
            return null;
        }
    }
}
