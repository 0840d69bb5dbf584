/*
 * A process-wide singleton bound to the application context. The GUID methods read and write the
 * shared preferences file, and the getters below each pick one of three string resources by the
 * variant resource. clearIdentityGUID also drops the saved experience user, so sign-out needs only
 * that one call.
 */
package com.alnovex.venueidentity.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.venueidentity.R;

/**
 * The identity values of the build variant (R.string.vz_sdk_variant: dev, stage or prod) and the
 * signed-in user's identity GUID, kept in the "emkit_info" preferences.
 */
public class IdentityUtility {
    private static final String PREFS = "emkit_info";
    @SuppressLint("StaticFieldLeak")
    private static IdentityUtility instance;
    private final Context context;

    private IdentityUtility(Context context) {
        // Keeps the application context when there is one, so the static instance does not hold an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls ignore
     * their context argument.
     */
    public static synchronized IdentityUtility getInstance(Context context) {
        if (instance == null) instance = new IdentityUtility(context);
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Null when no user has signed in on this device. */
    public String getIdentityGUID() {
        return prefs().getString("identity_guid", null);
    }

    public void saveIdentityGUID(String guid) {
        // apply writes to disk asynchronously, but a read right afterwards already sees the new
        // value.
        prefs().edit().putString("identity_guid", guid).apply();
    }

    public void clearIdentityGUID() {
        prefs().edit().remove("identity_guid").remove("identity_user_experience").apply();
    }

    /** "First Last|username" of the signed-in user. */
    public void saveIdentityUserForExperience(String user) {
        prefs().edit().putString("identity_user_experience", user).apply();
    }

    /**
     * Any variant other than dev or prod, including a misspelt one, falls back to the stage
     * resource.
     */
    private String byVariant(int dev, int stage, int prod) {
        switch (context.getString(R.string.vz_sdk_variant)) {
            case "dev":
                return context.getString(dev);
            case "prod":
                return context.getString(prod);
            default:
                return context.getString(stage);
        }
    }

    public String getIdentityKey() {
        return byVariant(R.string.emkit_identity_key_dev, R.string.emkit_identity_key_stg, R.string.emkit_identity_key_prod);
    }

    public String getIdentitySecret() {
        return byVariant(R.string.emkit_identity_secret_dev, R.string.emkit_identity_secret_stg, R.string.emkit_identity_secret_prod);
    }

    public String getIdentityTenant() {
        return byVariant(R.string.emkit_identity_tenant_dev, R.string.emkit_identity_tenant_stg, R.string.emkit_identity_tenant_prod);
    }

    public String getIdentityAdminHeader() {
        return byVariant(R.string.emkit_identity_admin_header_dev, R.string.emkit_identity_admin_header_stg, R.string.emkit_identity_admin_header_prod);
    }

    public String getIdentityDomain() {
        return byVariant(R.string.emkit_identity_domain_dev, R.string.emkit_identity_domain_stg, R.string.emkit_identity_domain_prod);
    }
}
