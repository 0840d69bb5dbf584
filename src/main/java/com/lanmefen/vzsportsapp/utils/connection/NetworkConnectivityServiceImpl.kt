/*
 * Turns the system's default-network callbacks into a StateFlow of Connected or Disconnected. Each
 * callback updates shared state, an availability flag and the last seen capabilities, then emits a
 * status computed from both. Bursts are debounced by one second and repeated values are dropped.
 * Sharing starts eagerly in the given scope, so the callback is registered at construction and
 * stays until that scope is cancelled.
 */
package com.lanmefen.vzsportsapp.utils.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class NetworkConnectivityServiceImpl(
    context: Context,
    coroutineScope: CoroutineScope
) : NetworkConnectivityService {

    private val connectivityManager = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager

    /**
     * Snapshot taken at construction, null when there is no active network; later overwritten by
     * onCapabilitiesChanged.
     */
    private var networkCapabilities =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    /**
     * Starts false even when online, so statuses sent before onAvailable runs read Disconnected.
     */
    private val isAvailable = AtomicBoolean(false)

    /**
     * Must stay declared after the fields above, because initialValue reads networkCapabilities
     * while this property is being initialized.
     */
    override val networkStatus = callbackFlow<NetworkStatus> {
        val connectivityCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                isAvailable.set(true)
                trySend(getCurrentNetworkStatus())
            }

            override fun onLost(network: Network) {
                isAvailable.set(false)
                trySend(getCurrentNetworkStatus())
                super.onLost(network)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                // Assigns the outer field, not the callback parameter that shadows it.
                this@NetworkConnectivityServiceImpl.networkCapabilities = networkCapabilities
                trySend(getCurrentNetworkStatus())
                super.onCapabilitiesChanged(network, networkCapabilities)
            }
        }

        connectivityManager.registerDefaultNetworkCallback(connectivityCallback)

        // Suspends until collection ends, then unregisters so the callback does not outlive the
        // flow.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(connectivityCallback)
        }
    }
        .debounce(1_000)
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = getCapabilitiesNetworkStatus()
        )

    /**
     * Used only for the initial value. It ignores isAvailable and judges the construction
     * snapshot, so an active network with INTERNET gives Connected at once.
     */
    private fun getCapabilitiesNetworkStatus(): NetworkStatus {
        val isConnected = networkCapabilities?.let {
            isNetworkCapabilitiesValid(networkCapabilities)
        } ?: false

        return if (isConnected) {
            NetworkStatus.Connected
        } else {
            NetworkStatus.Disconnected
        }
    }

    private fun getCurrentNetworkStatus(): NetworkStatus {
        val isConnected = isAvailable.get() && isNetworkCapabilitiesValid(networkCapabilities)
        return if (isConnected) {
            NetworkStatus.Connected
        } else {
            NetworkStatus.Disconnected
        }
    }

    /**
     * Null capabilities count as not connected.
     */
    private fun isNetworkCapabilitiesValid(networkCapabilities: NetworkCapabilities?): Boolean {
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: false
    }
}
