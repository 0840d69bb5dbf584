/*
 * Holds one process-wide, reassignable InternetMonitor.SdkNetworkCallback instance.
 */
package com.dranotix.authenticationsdk.internal.networking

internal object NetworkCallbackSingleton {
    internal var networkCallback = InternetMonitor.SdkNetworkCallback()
}
