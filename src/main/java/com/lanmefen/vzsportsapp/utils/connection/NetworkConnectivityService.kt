/*
 * Contract for observing current internet connectivity as a state stream.
 */
package com.lanmefen.vzsportsapp.utils.connection

import kotlinx.coroutines.flow.StateFlow

interface NetworkConnectivityService {

    val networkStatus: StateFlow<NetworkStatus>
}
