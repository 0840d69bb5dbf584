/*
 * Sets up app-wide services when the process starts: providers first, then mParticle, then WebView
 * debugging and logging in debug builds only. Subclasses override isDebug and mParticleConfig, and
 * onCreate reads both. Airship, New Relic and ticketing setup are public methods that onCreate
 * never calls, so a subclass or caller must invoke them. initTm reads VstConfigurator.emkitConfig,
 * so that config must be filled before it runs.
 */
package com.lanmefen.vzsportsapp.utils.base

import android.app.Application
import android.content.Context
import android.webkit.WebView
import com.google.firebase.FirebaseApp
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.alnovex.emvenue.ignite.TmModule
import com.alnovex.emvenue.ignite.VzBrandingColors
import com.alnovex.emvenue.ignite.VzIgniteTeam
import com.alnovex.emvenue.ignite.VzTmConfig
import com.alnovex.emvenue.model.TMMemberDetails
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.config.VstMParticleConfig
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsframework.R
import org.greenrobot.eventbus.Subscribe

abstract class VstBaseApplication : Application() {
    /**
     * Controls three things: WebView debugging, Logger setup, and whether mParticle logs at
     * VERBOSE or NONE.
     */
    open val isDebug: Boolean = false

    /**
     * initMParticle reads this once, and mParticle is started only when both apiKey and secretKey
     * are non-blank.
     */
    open val mParticleConfig = VstMParticleConfig()

    companion object {
        // The setter is internal, so only this module can change the flag, but any code can read
        // it.
        var mainActivityInitialized: Boolean = false
            internal set
    }

    override fun onCreate() {
        super.onCreate()

        Provider.initProviders(this)
        initMParticle()

        if (isDebug) {
            WebView.setWebContentsDebuggingEnabled(true)

            Logger.apply {
                init()
                enableLogs()
            }
        }
    }

    /**
     * Firebase is initialized first, then Autopilot takes off; UAirship.shared() is reached only
     * after take-off, and channel creation is then enabled on it.
     */
    fun initAirship() {
        FirebaseApp.initializeApp(applicationContext)

        Autopilot.automaticTakeOff(this)
        UAirship.shared().channel.enableChannelCreation()
    }

    fun initNewRelic(
        appName: String,
        token: String,
    ) {
        VzAnalyticsManager.enableNewRelic(this, appName, token)
    }

    /**
     * The customer key is used twice, as the retail API key and as the team consumer key. Sign-out
     * is turned off, and the more-ticket-actions module is enabled only when the
     * tm_enable_more_tickets_action resource is true.
     */
    fun initTm(context: Context) {
        VzTmConfig.retailApiKey = VstConfigurator.emkitConfig.tmCustomerKey
        VzTmConfig.allowSignOut(false)

        if (context.resources.getBoolean(R.bool.tm_enable_more_tickets_action)) {
            VzTmConfig.enableModules(listOf(TmModule.MORE_TICKET_ACTIONS))
        }

        VzTmConfig.addTeam(
            VzIgniteTeam.create()
                .withTeamId(VstConfigurator.emkitConfig.tmTeamId)
                .withTeamName(VstConfigurator.emkitConfig.tmTeamName)
                .withConsumerKey(VstConfigurator.emkitConfig.tmCustomerKey)
                .withBrandingColors(
                    VzBrandingColors(
                        VstConfigurator.emkitConfig.tmPrimaryColor,
                        VstConfigurator.emkitConfig.tmSecondaryColor,
                        VstConfigurator.emkitConfig.tmTertiaryColor
                    )
                )
                .build()
        )
    }

    /**
     * If either key is blank, the SDK is not started and only a debug log line is written.
     * Otherwise the environment follows isProduction.
     */
    private fun initMParticle() {
        // Check for required mparticle config data
        if (mParticleConfig.apiKey.isNotBlank() && mParticleConfig.secretKey.isNotBlank()) {
            val builder =
                MParticleOptions.builder(applicationContext)
                    .credentials(mParticleConfig.apiKey, mParticleConfig.secretKey)
                    .environment(
                        if (mParticleConfig.isProduction) {
                            MParticle.Environment.Production
                        } else {
                            MParticle.Environment.Development
                        }
                    )

            // The data plan (dataplanId/dataplanVersion) is not set: the served mParticle SDK (5.11.2) has no dataplan option.

            val options = builder.logLevel(if (isDebug) MParticle.LogLevel.VERBOSE else MParticle.LogLevel.NONE).build()
            MParticle.start(options)
        } else {
            Logger.d("Check mParticleConfig, some config values are blank")
        }
    }

    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") tmMemberDetails: TMMemberDetails) {
    }
}
