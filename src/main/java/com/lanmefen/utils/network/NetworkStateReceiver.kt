/*
 * Receives Android broadcasts and, for each one carrying extras, checks whether the active network
 * uses cellular, Wi-Fi or Ethernet transport, then sends that result to every registered listener.
 * The last result is kept, so a listener added later gets it at once. Nothing is sent until a
 * first result exists.
 */
package com.lanmefen.utils.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.util.HashSet

/**
 * Checks the Network state on the device.
 * Notifies for any changes, need to first create a listener to be called when the network state changes
 *
 */
class NetworkStateReceiver : BroadcastReceiver() {

    /**
     * This stays null until a broadcast finds capabilities for the active network, and it keeps
     * its previous value when none are found.
     */
    private var connected: Boolean? = null
    private var listeners: MutableSet<NetworkStateReceiverListener> = HashSet()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.extras == null)
            return

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this is null, so connected is left unchanged, yet listeners are
        // still notified with the old value.
        val activeNetwork = cm.getNetworkCapabilities(cm.activeNetwork)
        activeNetwork?.let {
            connected = activeNetwork.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }

        notifyStateToAll()
    }

    private fun notifyStateToAll() {
        for (listener in listeners)
            notifyState(listener)
    }

    private fun notifyState(listener: NetworkStateReceiverListener?) {
        if (connected == null || listener == null)
            return

        connected?.let { listener.onStatusChanged(it) }
    }

    fun addListener(l: NetworkStateReceiverListener) {
        // Because this is a HashSet, adding the same listener twice stores it once, but it is
        // still notified on each add.
        listeners.add(l)
        notifyState(l)
    }

    fun removeListener(l: NetworkStateReceiverListener) {
        listeners.remove(l)
    }

    interface NetworkStateReceiverListener {
        fun onStatusChanged(isStatusChanged: Boolean?)
    }
}
