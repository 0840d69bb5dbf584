/*
 * Keeps one instance whose setters stage values in memory until startEmkitWithValues writes them
 * in a single edit and clears the staged copies. The static context is replaced on every
 * getInstance call and backs getContext and every preference access, so getInstance must run
 * before any other member.
 */
package com.alnovex.initv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Process-wide SDK state kept in the "emkit_info" preferences: the push device token, the
 * notification icon and whether the session is anonymous. Setters stage the values;
 * startEmkitWithValues stores them, with the kit's beacon flag. The device token is stored at
 * once as well (the push-token update has no start after it), where DevicePersistenceManager and
 * a later process read it.
 */
public class EmkitInstance {
    private static final String PREFS = "emkit_info";
    @SuppressLint("StaticFieldLeak")
    private static EmkitInstance instance;
    private static Context appContext;

    private String pendingDeviceId;
    private Integer pendingIcon;
    private Integer pendingAnonymous;

    private EmkitInstance() {
    }

    public static synchronized EmkitInstance getInstance(Context context) {
        // Overwritten on each call, so the latest caller's application context is the one used.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) instance = new EmkitInstance();
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void deviceId(String deviceToken) {
        pendingDeviceId = deviceToken;
        prefs().edit().putString("device_id", deviceToken).apply();
    }

    public String getDeviceId() {
        // A staged token wins; once a start clears it, the stored one is read.
        return pendingDeviceId != null ? pendingDeviceId : prefs().getString("device_id", null);
    }

    public void setNotificationIcon(int icon) {
        // Kept only in memory until a start writes it; no getter reads it back here.
        pendingIcon = icon;
    }

    public void setAnonymousUser(int anonymous) {
        pendingAnonymous = anonymous;
        // Stored as text, for example 1 becomes "1", matching what getAnonymousUser returns.
        prefs().edit().putString("anonymous_user", String.valueOf(anonymous)).apply();
    }

    /** "1" for an anonymous session, "0" for a signed-in one, null before the first init. */
    public String getAnonymousUser() {
        return prefs().getString("anonymous_user", null);
    }

    public void startEmkitWithValues() {
        SharedPreferences.Editor editor = prefs().edit();
        if (pendingDeviceId != null) editor.putString("device_id", pendingDeviceId);
        if (pendingIcon != null) editor.putInt("EmkitNotificationResource", pendingIcon);
        if (pendingAnonymous != null) editor.putString("anonymous_user", String.valueOf(pendingAnonymous));
        // the kit's beacon flag, as ProximityController reads it before it fetches the beacon list
        editor.putString("beacon_services_flag", appContext.getString(R.string.emkit_beacon_services_flag).equalsIgnoreCase("on") ? "ON" : "OFF");
        editor.apply();
        // Cleared so a later start rewrites only the beacon flag unless the setters run again.
        pendingDeviceId = null;
        pendingIcon = null;
        pendingAnonymous = null;
    }

    /**
     * The beacons sighted near the user ({"sightings":[{"id":..,"rssi":..}]}), as the proximity
     * side last stored them; null before any sighting.
     */
    public String getNearMeSightedBeacons() {
        return prefs().getString("nearme_sighted_beacons", null);
    }

    public void setNearMeSightedBeacons(String sightings) {
        // Stored as given with no format check.
        prefs().edit().putString("nearme_sighted_beacons", sightings).apply();
    }

    public void launchWebView(Context context, String url) {
        // Null or empty URLs are ignored without error.
        if (url == null || url.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may be the application context, which can start an activity
        // only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
