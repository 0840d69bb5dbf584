/*
 * Application entry point that wires the framework to one backend. After the base setup it points
 * the venue API at backendUrl plus /venue/, hands VstConfigurator every URL, key, resource and the
 * app version, and then calls initTm. Every backend URL is derived from backendUrl, so changing
 * that one value moves every service at once.
 */
package com.lanmefen.vzsportsapp.app

import com.alnovex.emvenue.retrofit.VenueApiUtils
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.config.VstEmkitConfig
import com.lanmefen.vzsportsapp.config.VstResourcesConfig
import com.lanmefen.vzsportsapp.utils.base.VstBaseApplication
import com.lanmefen.vzsportsframework.R

/**
 * The app: the framework configured for this machine. Every backend (sports, venue, live-score
 * socket, remote config and force-upgrade documents, the venue kit's venue backend and its menus under
 * /venue/) is reached at [backendUrl], the local
 * stand-in server (stubs/app) unless the system property "vst.backend.url" names another one.
 */
open class VstApp : VstBaseApplication() {

    /**
     * Read again on each access, and a missing or blank system property gives DEFAULT_BACKEND_URL.
     * The value is joined to paths that begin with '/', so it must carry no trailing slash.
     */
    private val backendUrl: String
        get() = System.getProperty(BACKEND_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BACKEND_URL

    override fun onCreate() {
        super.onCreate()
        VenueApiUtils.BASE_URL_SETTING = "$backendUrl/venue/"
        // appVersion is the installed versionName, or an empty string when the package reports
        // none.
        VstConfigurator.initialize(
            application = this,
            remoteConfigUrl = "$backendUrl/config/remote-config.json",
            forceUpgradeUrl = "$backendUrl/config/force-upgrade.json",
            resourceConfig = VstResourcesConfig(statusBarIcon = R.drawable.ic_status_bar),
            emkitConfig = VstEmkitConfig(
                socketBaseUrl = backendUrl,
                sportsBaseUrl = backendUrl,
                venueBaseUrl = backendUrl,
                xApiKey = "local",
                emkitApiKey = "local",
                tmCustomerKey = "local",
                tmTeamName = "Harbor",
                tmTeamId = "local"
            ),
            appScheme = "vst",
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: "",
        )
        // the ticketing team ("local"); its sign-in reaches the server the ticketing SDK's settings name
        initTm(this)
    }

    companion object {
        const val BACKEND_URL_PROPERTY = "vst.backend.url"
        const val DEFAULT_BACKEND_URL = "http://localhost:8980"
    }
}
