/*
 * Reports whether the device's active network declares internet capability. It uses the context
 * passed in or, for the no-argument form, the one stored in appContext.
 */
package com.dranotix.tickets.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object TmxNetworkUtil {
    /** The app's context, set when the host app builds the tickets SDK client; the no-argument check uses it. */
    @Volatile
    var appContext: Context? = null

    @JvmStatic
    @JvmOverloads
    fun isDeviceConnected(context: Context? = appContext): Boolean {
        // A null context, a missing connectivity service, or no capabilities for the active
        // network all answer false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // This is the declared capability, not NET_CAPABILITY_VALIDATED, so a network that claims
        // internet but can't reach it still counts as connected.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
