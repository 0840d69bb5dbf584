/*
 * Points implementing classes at the SDK's own Koin container, not the global one, and lets them
 * register the application context it resolves.
 */
package com.dranotix.discoveryapi

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.component.KoinScopeComponent

interface DiscoveryApiSdkComponent : KoinScopeComponent {

    override fun getKoin(): Koin = DiscoveryApiDI.koinApplication.koin

    fun setContext(context: Context) {
        DiscoveryApiDI.koinApplication.androidContext(context.applicationContext)
    }
}
