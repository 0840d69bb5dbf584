/*
 * A process-wide singleton that holds the active app configuration and its settings as flows and
 * Compose state, so the UI can observe the current app, its toolbar and its colors. changeApp
 * switches the active configuration: it rebuilds the global style, emits the new toolbar, colors,
 * an update event and the current app, then refreshes typography and can swap in a sponsor menu
 * item. onSaveInstanceState and onRestoreState copy the same fields into and out of a Bundle under
 * fixed keys, so the two must change together. Both catch any throwable, log it and record it to
 * Crashlytics instead of rethrowing.
 */
package com.lanmefen.vzsportsapp.managers

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.printErrorToLog
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.appRemoteConfig.AppRemoteConfigDto
import com.lanmefen.vzsportsapp.models.dataModels.appConfig.VstAuthScreenState
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig
import com.lanmefen.vzsportsapp.utils.compose.GlobalStyle
import com.lanmefen.vzsportsapp.utils.compose.refreshAppTypography
import com.lanmefen.vzsportsapp.utils.compose.appTypography
import com.lanmefen.vzsportsapp.utils.compose.style
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

object VstAppManager {
    /**
     * Bundle keys used by the save and restore methods. Each key must be identical on both sides,
     * or that value falls back to its default on restore; the string itself is the key, not the
     * property name.
     */
    private const val appsSaveInstanceKey = "com.lanmefen.vzsportsapp.managers.-appsSaveInstanceKey"
    private const val currentAppSaveInstanceKey = "com.lanmefen.vzsportsapp.managers.-currentAppSaveInstanceKey"
    private const val remoteConfigKey = "com.lanmefen.vzsportsapp.managers.-remoteConfigKey"
    private const val colorConfigKey = "com.lanmefen.vzsportsapp.managers.-colorConfigKey"
    private const val toolbarConfigKey = "com.lanmefen.vzsportsapp.managers.-toolbarConfigKey"
    private const val privacyPolicyLinkKey = "com.lanmefen.vzsportsapp.managers.-privacyPolicyLinkKey"
    private const val termsOfServicesLinkKey = "com.lanmefen.vzsportsapp.managers.-termsOfServicesLinkKey"
    private const val preferenceCenterIdKey = "com.lanmefen.vzsportsapp.managers.-preferenceCenterIdKey"
    private const val axsLinkKey = "com.lanmefen.vzsportsapp.managers.-axsLinkKey"
    private const val axsEnabledKey = "com.lanmefen.vzsportsapp.managers.-axsEnabledkKey"
    private const val tmLinkKey = "com.lanmefen.vzsportsapp.managers.-tmLinkKey"
    private const val tmEnabledKey = "com.lanmefen.vzsportsapp.managers.-tmEnabledkKey"
    private const val authScreenConfigKey = "com.lanmefen.vzsportsapp.managers.-authScreenConfigKey"

    /**
     * Plain properties with empty or false defaults. They are not observable, so nothing is
     * notified when they change; they are carried across recreation only by the Bundle methods
     * below.
     */
    var privacyPolicyLink: String = ""
    var termsOfServicesLink: String = ""
    var preferenceCenterId: String = ""
    var axsWeblink: String = ""
    var axsEnabled: Boolean = false
    var tmWeblink: String = ""
    var tmEnabled: Boolean = false
    /**
     * This is public and mutable, and it stays null until a value is set. onRestoreState emits
     * into it only when the Bundle holds a saved config.
     */
    val remoteConfigFlow = MutableStateFlow<AppRemoteConfigDto?>(null)
    val remoteAppConfig: AppRemoteConfigDto?
        get() = remoteConfigFlow.value
    /**
     * Compose snapshot state, so any composable that reads authScreenConfig recomposes when the
     * setter assigns a new value.
     */
    private val authScreenConfigState = mutableStateOf(VstAuthScreenState())
    var authScreenConfig: VstAuthScreenState
        get() = authScreenConfigState.value
        set(value) {
            authScreenConfigState.value = value
        }
    private val toolbarConfigMutableFlow = MutableStateFlow(ToolbarConfig())
    /**
     * A read-only view of the private flow. Toolbar changes must go through
     * toolbarConfigMutableFlow, as changeApp and onRestoreState do.
     */
    var toolbarConfigFlow: StateFlow<ToolbarConfig> = toolbarConfigMutableFlow.asStateFlow()

    private val colorConfigMutableFlow = MutableStateFlow(VstColorConfig())
    var colorConfigFlow: StateFlow<VstColorConfig> = colorConfigMutableFlow.asStateFlow()

    val colorConfigValue: VstColorConfig
        get() = colorConfigFlow.value

    /**
     * The list that changeApp(selectionId) searches. It stays empty until assigned, so a lookup by
     * id only logs until it is filled.
     */
    var apps = emptyList<AppConfiguration>()
    private val currentAppMutableFlow = MutableStateFlow<AppConfiguration?>(null)
    val currentAppFlow: StateFlow<AppConfiguration?> = currentAppMutableFlow.asStateFlow()
    val currentAppValue: AppConfiguration?
        get() = currentAppMutableFlow.value

    /**
     * Has no replay and no buffer. A subscriber that starts collecting later misses earlier
     * events, unlike currentAppFlow, which keeps the latest value. With no subscribers the event
     * is dropped, and with subscribers emit suspends until each has received it.
     */
    private val appUpdateMutableSharedFlow = MutableSharedFlow<AppConfiguration>()
    val appUpdateSharedFlow: SharedFlow<AppConfiguration> = appUpdateMutableSharedFlow.asSharedFlow()

    /** Returns true if the AXS integration is enabled and the link is not blank */
    val isAxsAvailable: Boolean
        get() = axsEnabled && axsWeblink.isNotBlank()

    /** Returns true if the TM integration is enabled and the link is not blank */
    val isTmAvailable: Boolean
        get() = tmEnabled && tmWeblink.isNotBlank()

    /**
     * The style is set before any emission, so collectors that react to the flows already see the
     * new GlobalStyle. appUpdateSharedFlow fires before currentAppFlow changes. Typography is
     * refreshed after the emissions and with no argument, unlike onRestoreState, which passes the
     * color config.
     */
    suspend fun changeApp(app: AppConfiguration, onSponsorLoad: (suspend () -> VzMenuItem?)? = null) {
        // update the global style variable
        style = GlobalStyle(colorConfig = app.colorConfig)
        toolbarConfigMutableFlow.emit(app.toolbarConfig)
        colorConfigMutableFlow.emit(app.colorConfig)
        appUpdateMutableSharedFlow.emit(app)
        currentAppMutableFlow.emit(value = app)

        appTypography = refreshAppTypography()
        // The sponsor loader runs last. If it returns null, the function returns and the toolbar
        // stays as app.toolbarConfig. Otherwise the toolbar just emitted is copied with only
        // menuItem replaced and emitted again, so collectors see two toolbar values.
        onSponsorLoad?.let { loadCallback ->
            val sponsorMenuItem = loadCallback.invoke() ?: return
            val updatedToolbar = toolbarConfigMutableFlow.value.copy(menuItem = sponsorMenuItem)
            toolbarConfigMutableFlow.emit(updatedToolbar)
        }
    }

    suspend fun changeApp(selectionId: String, onSponsorLoad: (suspend () -> VzMenuItem?)? = null) {
        // If several apps share a selectionId, the first one wins. An unknown id only logs at
        // debug level: no state changes and onSponsorLoad is not invoked.
        val app = apps.firstOrNull { app -> app.selectionId == selectionId }
        if (app != null) {
            changeApp(app, onSponsorLoad)
        } else {
            Logger.d("No app found for id $selectionId")
        }
    }

    /**
     * The current app and the remote config are written only when non-null. The apps list is
     * always written, as an empty array if there are none. The Bundle methods need every stored
     * type to be Parcelable.
     */
    fun onSaveInstanceState(outState: Bundle) {
        try {
            val app = currentAppFlow.value
            if (app != null) {
                outState.putParcelable(currentAppSaveInstanceKey, app)
            }

            val apps = apps.toTypedArray()
            outState.putParcelableArray(appsSaveInstanceKey, apps)

            val remoteConfig = remoteConfigFlow.value
            if (remoteConfig != null) {
                outState.putParcelable(remoteConfigKey, remoteConfig)
            }

            outState.putParcelable(colorConfigKey, colorConfigFlow.value)
            outState.putParcelable(toolbarConfigKey, toolbarConfigFlow.value)
            outState.putString(privacyPolicyLinkKey, privacyPolicyLink)
            outState.putString(termsOfServicesLinkKey, termsOfServicesLink)
            outState.putString(preferenceCenterIdKey, preferenceCenterId)
            outState.putString(axsLinkKey, axsWeblink)
            outState.putBoolean(axsEnabledKey, axsEnabled)
            outState.putString(tmLinkKey, tmWeblink)
            outState.putBoolean(tmEnabledKey, tmEnabled)
            outState.putParcelable(authScreenConfigKey, authScreenConfig)
        } catch (throwable: Throwable) {
            throwable.printErrorToLog()
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    /**
     * The parameter is the Bundle to read from. A null Bundle leaves everything unchanged. A
     * missing scalar key falls back to an empty string or false. A missing Parcelable entry leaves
     * the matching flow or state at its current value.
     */
    suspend fun onRestoreState(outState: Bundle?) {
        try {
            if (outState != null) {
                privacyPolicyLink = outState.getString(privacyPolicyLinkKey, "")
                termsOfServicesLink = outState.getString(termsOfServicesLinkKey, "")
                preferenceCenterId = outState.getString(preferenceCenterIdKey, "")
                axsWeblink = outState.getString(axsLinkKey, "")
                axsEnabled = outState.getBoolean(axsEnabledKey, false)
                tmWeblink = outState.getString(tmLinkKey, "")
                tmEnabled = outState.getBoolean(tmEnabledKey, false)

                // API 33 and up uses the type-checked getter. Older versions cast the untyped
                // array, and because of type erasure that cast checks only that the result is a
                // List, not its elements. A missing array gives an empty list.
                apps =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        outState.getParcelableArray(appsSaveInstanceKey, AppConfiguration::class.java)?.toList() ?: emptyList()
                    } else {
                        @Suppress("DEPRECATION", "UNCHECKED_CAST") outState.getParcelableArray(appsSaveInstanceKey)?.toList() as? List<AppConfiguration> ?: emptyList()
                    }

                // The remote config, colors, toolbar and auth state each follow the same pattern:
                // read with the versioned getter, then apply only if non-null.
                val remoteConfig: AppRemoteConfigDto? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        outState.getParcelable(remoteConfigKey, AppRemoteConfigDto::class.java)
                    } else {
                        @Suppress("DEPRECATION") outState.getParcelable(remoteConfigKey)
                    }

                if (remoteConfig != null) {
                    remoteConfigFlow.emit(remoteConfig)
                }

                val colorConfig: VstColorConfig? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        outState.getParcelable(colorConfigKey, VstColorConfig::class.java)
                    } else {
                        @Suppress("DEPRECATION") outState.getParcelable(colorConfigKey)
                    }


                if (colorConfig != null) {
                    colorConfigMutableFlow.emit(colorConfig)
                }

                val toolbarConfig: ToolbarConfig? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        outState.getParcelable(toolbarConfigKey, ToolbarConfig::class.java)
                    } else {
                        @Suppress("DEPRECATION") outState.getParcelable(toolbarConfigKey)
                    }

                if (toolbarConfig != null) {
                    // The saved toolbar is restored as it was, so a sponsor menuItem added by
                    // changeApp survives recreation without reloading.
                    toolbarConfigMutableFlow.emit(toolbarConfig)
                }

                val authScreenConfig1: VstAuthScreenState? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        outState.getParcelable(authScreenConfigKey, VstAuthScreenState::class.java)
                    } else {
                        @Suppress("DEPRECATION") outState.getParcelable(authScreenConfigKey)
                    }

                if (authScreenConfig1 != null) {
                    authScreenConfig = authScreenConfig1
                }

                val currentApp: AppConfiguration? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        outState.getParcelable(currentAppSaveInstanceKey, AppConfiguration::class.java)
                    } else {
                        @Suppress("DEPRECATION") outState.getParcelable(currentAppSaveInstanceKey)
                    }

                // The current app is restored last and set directly rather than through changeApp.
                // No appUpdateSharedFlow event fires, no sponsor load runs, and the toolbar and
                // colors are not overwritten from currentApp. Style and typography are rebuilt
                // only when a current app was saved.
                if (currentApp != null) {
                    currentAppMutableFlow.emit(currentApp)
                    style = GlobalStyle(colorConfig = currentApp.colorConfig)
                    appTypography = refreshAppTypography(colorConfig = currentApp.colorConfig)
                }
            }
        } catch (throwable: Throwable) {
            // A failure partway through leaves the fields read before it restored and the rest at
            // their previous values.
            throwable.printErrorToLog()
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
