/*
 * Reports the device as offline unless the active network advertises internet capability.
 */
package com.dranotix.prepurchase.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

fun Context?.isNetworkOffline(): Boolean {
    // A missing context is treated as offline.
    if(this == null){
        return true
    }
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val network = connectivityManager.activeNetwork
    val capabilities = connectivityManager.getNetworkCapabilities(network)
    // NET_CAPABILITY_INTERNET means the network claims internet access, not that it has been
    // validated.
    return !(network != null && capabilities != null &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
}
