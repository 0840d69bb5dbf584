/*
 * Stores one flag in private shared preferences, and the flag reads as true until something stores
 * false.
 */
package com.dranotix.prepurchase.util

import android.content.Context

/** Whether the discovery pages have been opened before on this device. */
internal object DiscoveryUserDefaults {
    private const val PREFERENCES = "discovery_user_defaults"
    private const val KEY_FIRST_LAUNCH = "is_first_discovery_launch"

    fun getIsFirstDiscoveryLaunch(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_LAUNCH, true)

    fun setIsFirstDiscoveryLaunch(context: Context, isFirstLaunch: Boolean) {
        // apply writes to disk in the background, but a read made right afterwards still sees the
        // new value in memory.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_FIRST_LAUNCH, isFirstLaunch).apply()
    }
}
