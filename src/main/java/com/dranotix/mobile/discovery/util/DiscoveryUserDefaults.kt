/*
 * Stores and reads a first-launch flag in a private SharedPreferences file, and each accessor
 * opens that file from the given Context on every call.
 */
package com.dranotix.mobile.discovery.util

import android.content.Context
import android.content.SharedPreferences

class DiscoveryUserDefaults {
    companion object {
        private const val DISCOVERY_SDK_PREFERENCES = "DISCOVERY_SDK_PREFERENCES"
        private const val IS_FIRST_DISCOVERY_LAUNCH = "IS_FIRST_DISCOVERY_LAUNCH"

        fun getIsFirstDiscoveryLaunch(context: Context?): Boolean {
            // Returns true until a value has been saved. A null context makes the !! throw
            // NullPointerException, and the setter fails the same way.
            return getSharedPreferences(context)?.getBoolean(IS_FIRST_DISCOVERY_LAUNCH, true)!!
        }

        fun setIsFirstDiscoveryLaunch(context: Context?, isFirstLaunch: Boolean) {
            val editor = getSharedPreferencesEditor(context)
            editor?.putBoolean(IS_FIRST_DISCOVERY_LAUNCH, isFirstLaunch)
            // apply writes to disk in the background, but reads in the same process see the new
            // value at once.
            editor?.apply()
        }

        private fun getSharedPreferencesEditor(context: Context?): SharedPreferences.Editor? {
            return getSharedPreferences(context)!!.edit()
        }

        private fun getSharedPreferences(context: Context?): SharedPreferences? {
            return context?.getSharedPreferences(
                DISCOVERY_SDK_PREFERENCES,
                Context.MODE_PRIVATE
            )
        }
    }
}
