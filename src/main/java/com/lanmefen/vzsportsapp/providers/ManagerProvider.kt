/*
 * Holds app-wide managers and builds each one only on first access through Kotlin lazy. By default
 * lazy synchronizes, so each manager is created once even if threads race for it. The context and
 * coroutine scope passed to the constructor stay held by the lazy lambdas until the managers that
 * use them are built.
 */
package com.lanmefen.vzsportsapp.providers

import android.content.Context
import com.alnovex.emvenue.ignite.IgniteManager
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.managers.VstSharedPreferenceManager
import com.lanmefen.vzsportsapp.managers.VstTMPrefs
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameManager
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityServiceImpl
import kotlinx.coroutines.CoroutineScope

class ManagerProvider(
    context: Context,
    coroutineScope: CoroutineScope
) {
    val preferenceManager: VstSharedPreferenceManager by lazy {
        VstSharedPreferenceManager(context)
    }

    val tmPrefs: VstTMPrefs by lazy {
        VstTMPrefs(context)
    }

    val connectivityService: NetworkConnectivityServiceImpl by lazy {
        NetworkConnectivityServiceImpl(context, coroutineScope)
    }

    /**
     * The mock flag here, and the team id below, are read once, when the manager is first built.
     * Later config changes do not reach an existing instance.
     */
    val liveGameManager: LiveGameManager by lazy {
        LiveGameManager(VstConfigurator.useMockLiveGame)
    }

    val igniteManager: IgniteManager by lazy {
        IgniteManager(VstConfigurator.emkitConfig.tmTeamId)
    }

    /**
     * Refers to a shared singleton object, not a new instance per provider.
     */
    val userManager = VstUserManager
}
