package com.lanmefen.vzsportsapp.ui.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.lanmefen.vzsportsapp.utils.VstDataCache
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A start as on a phone that was just switched on with internet: no home host yet (a process-wide
 * flag an earlier test's home leaves set) and an active network with internet, which the app's
 * connectivity check asks for before a refresh (Robolectric's network has none).
 */
fun freshOnlineStart() {
    VstDataCache.isHostReady = false
    val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
}
