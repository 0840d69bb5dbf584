/*
 * Wraps the private "app_prefs" file in typed properties for startup and dialog flags, a first-run
 * marker and a default-app string. Getters read the file on each access and fall back to a
 * default, so nothing is cached. Setters write through the imported set operator while holding the
 * preferences object's lock.
 */
package com.lanmefen.vzsportsapp.managers

import android.content.Context
import com.lanmefen.vzsportsapp.extensions.set

class VstSharedPreferenceManager(context: Context) {

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    private companion object {
        private const val showAirshipPreferenceAtStartKey = "show_airship_preference_at_start"
        private const val showPermissionDisclosureDialogKey = "show__location_disclosure_dialog"
        private const val isFirstRunKey = "is_first_run"
        private const val defaultAppKey = "default_app"
        private const val isLocationPermissionDialogPermanentDeniedKey = "isLocationPermissionDialogPermanentDeniedKey"
    }

    /**
     * Defaults to true, so the flag reads as set until something writes false.
     * showPermissionDisclosureDialog and isFirstRun behave the same way.
     */
    var showAirshipPreferenceAtStart: Boolean
        get() = preferences.getBoolean(showAirshipPreferenceAtStartKey, true)
        set(value) = synchronized(preferences) { preferences[showAirshipPreferenceAtStartKey] = value }

    var showPermissionDisclosureDialog: Boolean
        get() = preferences.getBoolean(showPermissionDisclosureDialogKey, true)
        set(value) = synchronized(preferences) { preferences[showPermissionDisclosureDialogKey] = value }

    var isFirstRun: Boolean
        get() = preferences.getBoolean(isFirstRunKey, true)
        set(value) = synchronized(preferences) { preferences[isFirstRunKey] = value }

    /**
     * Returns null until a value has been stored.
     */
    var defaultApp: String?
        get() = preferences.getString(defaultAppKey, null)
        set(value) = synchronized(preferences) { preferences[defaultAppKey] = value }


    /**
     * Unlike the other flags, this one defaults to false until it is written.
     */
    var isLocationPermissionDialogPermanentDenied: Boolean
        get() = preferences.getBoolean(isLocationPermissionDialogPermanentDeniedKey, false)
        set(value) = synchronized(preferences) { preferences[isLocationPermissionDialogPermanentDeniedKey] = value }

}
