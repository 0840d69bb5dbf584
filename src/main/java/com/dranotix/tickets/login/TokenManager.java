/*
 * Keeps one token per sign-in back end in a private preferences file keyed by the enum name,
 * shared by the whole process through one instance. Reads give an empty string for a missing
 * token. refreshAccessToken drops the stored token before asking the optional static refresher for
 * a new one.
 */
package com.dranotix.tickets.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The access tokens the tickets back end takes, one per sign-in back end, kept in the SDK's
 * preferences. TicketsSDKSingleton stores them from the authentication client and, through the
 * refresher, fetches a new one when the back end refuses a token.
 */
public final class TokenManager {

    /** Fetches a fresh token for a back end and stores it with {@link #saveAccessToken}. */
    public interface Refresher {
        void refresh(TMLoginApi.BackendName backendName);
    }

    private static final String PREFS = "tickets_tokens";
    private static volatile TokenManager sInstance;
    private static Refresher sRefresher;

    private final SharedPreferences mPrefs;

    private TokenManager(Context context) {
        // The application context keeps the long-lived instance from holding on to an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static TokenManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TokenManager.class) {
                if (sInstance == null) sInstance = new TokenManager(context);
            }
        }
        return sInstance;
    }

    public static void setRefresher(Refresher refresher) {
        sRefresher = refresher;
    }

    /** The stored token, or "" when there is none. */
    public String getAccessToken(TMLoginApi.BackendName backendName) {
        return mPrefs.getString(backendName.name(), "");
    }

    public void saveAccessToken(TMLoginApi.BackendName backendName, String token) {
        // Null and empty both delete the key, so getAccessToken gives the empty default either
        // way.
        if (token == null || token.isEmpty()) {
            mPrefs.edit().remove(backendName.name()).apply();
        } else {
            mPrefs.edit().putString(backendName.name(), token).apply();
        }
    }

    /** Drops the refused token and asks the refresher for a new one. */
    public void refreshAccessToken(TMLoginApi.BackendName backendName) {
        // Removed first, so a request sent while the refresh runs carries an empty token rather
        // than the refused one; with no refresher set, the token is simply gone.
        mPrefs.edit().remove(backendName.name()).apply();
        Refresher refresher = sRefresher;
        if (refresher != null) refresher.refresh(backendName);
    }

    public void clear() {
        mPrefs.edit().clear().apply();
    }
}
