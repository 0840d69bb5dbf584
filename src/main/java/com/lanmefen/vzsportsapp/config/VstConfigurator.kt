/*
 * Holds app-wide settings in a singleton: initialize copies its arguments into the internal
 * fields, starts analytics and the Emkit services, then starts the AXS SDK when both client keys
 * exist. Other code in the module reads these fields, which keep their defaults until initialize
 * runs.
 */
package com.lanmefen.vzsportsapp.config

import com.alnovex.axs.VzAxsManager
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.utils.EmkitForegroundMaster
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.vzsportsapp.extensions.printErrorToLog
import com.lanmefen.vzsportsapp.utils.base.VstBaseApplication
import com.lanmefen.vzsportsframework.R

object VstConfigurator {

    fun initialize(
        application: VstBaseApplication,
        remoteConfigUrl: String,
        forceUpgradeUrl: String,
        resourceConfig: VstResourcesConfig,
        emkitConfig: VstEmkitConfig,
        useMockLiveGame: Boolean = false,
        externalIntegration: VstExternalIntegration? = null,
        externalDeeplinkShames: List<String> = emptyList(),
        appScheme: String,
        appVersion: String,
        allowDebug: Boolean = false,
    ) {
        this.remoteConfigUrl = remoteConfigUrl
        this.forceUpgradeUrl = forceUpgradeUrl
        this.resourceConfig = resourceConfig
        this.emkitConfig = emkitConfig
        this.useMockLiveGame = useMockLiveGame
        this.externalIntegration = externalIntegration
        this.externalDeeplinkShames = externalDeeplinkShames
        this.allowDebug = allowDebug
        // A blank scheme, such as one made only of spaces, falls back to "vst", the same value the
        // field starts with.
        this.appScheme = if (appScheme.isBlank()) "vst" else appScheme
        this.appVersion = appVersion
        // Runs only after every field is assigned, so the stored configuration is already in place
        // during Emkit setup.
        initializeEmkit(application)

        // Empty resource strings are dropped, so with the id set and the secret empty the list
        // holds one entry and AXS is skipped; when both remain, order keeps keys[0] as id and
        // keys[1] as secret.
        val keys = listOf(
            application.getString(R.string.axs_client_id),
            application.getString(R.string.axs_client_secret),
        ).filter { it.isNotEmpty() }

        // AXS is only set up when both the client id and secret are configured
        if (keys.size == 2) {
            // Any Throwable from reading the colors or from SDK init is logged and swallowed, so
            // initialize still returns normally.
            try {
                val startColor = application.getString(R.string.axs_start_color)
                val endColor   = application.getString(R.string.axs_end_color)
                VzAxsManager.initSDK(application, keys[0], keys[1], startColor, endColor)
            } catch (t: Throwable) {
                t.printErrorToLog()
            }
        }
    }

    /**
     * Firebase analytics goes first, then foreground tracking, then the getInstance object starts
     * its scheduled jobs and proximity.
     */
    private fun initializeEmkit(application: VstBaseApplication) {
        VzAnalyticsManager.enableFireBase(application)
        EmkitForegroundMaster.init(application)
        EmkitMaster.getInstance(application).apply {
            startSchedulingJobs()
            startProximity(application)
        }
    }

    internal var allowDebug: Boolean = false
    internal var externalIntegration: VstExternalIntegration? = null
    internal var useMockLiveGame: Boolean = false
    internal var remoteConfigUrl: String = ""
    internal var forceUpgradeUrl: String = ""
    internal var appVersion: String = ""
    /**
     * Default configs apply until initialize replaces them.
     */
    internal var resourceConfig: VstResourcesConfig = VstResourcesConfig()
    internal var emkitConfig: VstEmkitConfig = VstEmkitConfig()
    internal var externalDeeplinkShames: List<String> = emptyList()
    internal var appScheme: String = "vst"
}
