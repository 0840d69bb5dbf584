/*
 * Stores each entry as two string preferences, key + ".type" and key + ".data", in one private
 * preferences file shared by every caller. putEntry writes both halves in a single edit, and
 * getEntry rebuilds an entry only when the data half exists.
 */
package com.lanmefen.pathsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key -> (type, data) store kept in the SDK's own shared preferences: downloaded JSON, and
 * the file paths of saved overlay images.
 */
public class Cache {
    private static final String PREFS = "com.lanmefen.pathsdk.cache";

    public static class CacheEntry {
        private final String type;
        private final String data;

        CacheEntry(String type, String data) {
            this.type = type;
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return the entry, or null when nothing was put under key
     */
    public static CacheEntry getEntry(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // Presence is judged by the data key alone. Putting null data removes that key in
        // SharedPreferences, so such an entry reads back as absent.
        if (!prefs.contains(key + ".data")) return null;
        return new CacheEntry(prefs.getString(key + ".type", null), prefs.getString(key + ".data", null));
    }

    public static void putEntry(Context context, String key, String type, String data) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getEntry right after this sees the new values.
        prefs(context).edit()
                .putString(key + ".type", type)
                .putString(key + ".data", data)
                .apply();
    }
}
