/*
 * Two-state connectivity result; data objects give readable toString and equality.
 */
package com.lanmefen.vzsportsapp.utils.connection

sealed class NetworkStatus {
    data object Connected : NetworkStatus()
    data object Disconnected : NetworkStatus()
}
