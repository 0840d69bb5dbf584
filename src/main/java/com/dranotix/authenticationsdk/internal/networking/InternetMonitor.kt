/*
 * Keeps the networks the system has reported available and not yet lost, as a connectivity
 * callback that can be registered with ConnectivityManager.
 */
package com.dranotix.authenticationsdk.internal.networking

import android.net.ConnectivityManager
import android.net.Network

/**
 * Follows the device's connectivity through the callback that NetworkCallbackSingleton holds.
 */
internal object InternetMonitor {
    class SdkNetworkCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Locked on itself because callbacks and readers of isConnected may run on different
         * threads; as a set, one network reported twice counts once.
         */
        private val networks = mutableSetOf<Network>()

        // True while at least one network reported by the system is available.
        val isConnected: Boolean
            get() = synchronized(networks) { networks.isNotEmpty() }

        override fun onAvailable(network: Network) {
            synchronized(networks) { networks.add(network) }
        }

        override fun onLost(network: Network) {
            synchronized(networks) { networks.remove(network) }
        }
    }
}
