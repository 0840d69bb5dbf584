/*
 * Gives a per-installation id kept in private shared preferences.
 */
package com.dranotix.tickets.util

import android.content.Context
import java.util.UUID

/**
 * A random id made once per installation and kept in the SDK's preferences.
 */
object DeviceIdUtils {
    private const val PREFS = "tickets_device"
    private const val KEY = "unique_user_id"

    @JvmStatic
    fun getUniqueUserId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The first call creates the id and saves it with apply(), an asynchronous write. Later
        // calls read it back until the app's data is cleared.
        return prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).apply()
        }
    }
}
