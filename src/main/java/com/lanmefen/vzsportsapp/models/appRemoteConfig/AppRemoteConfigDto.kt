/*
 * Holds the remote app configuration, mapped from JSON keys through Gson's SerializedName, and
 * copies it into the shared VstAppManager state. configureApp replaces the app list, builds the
 * auth screen settings from the first app, and copies global links and feature flags. It then
 * activates one app: first the app whose schema matches the pending deep link's scheme, then the
 * one matching defaultAppId, then the first app. Parcel writing and reading must use the same
 * field order, with a presence flag before each nullable field.
 */
package com.lanmefen.vzsportsapp.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.ui.graphics.Color

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.toUriSafe
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.appConfig.VstAuthScreenState
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.utils.VstDataCache

data class AppRemoteConfigDto(
    @SerializedName("GlobalSettings")
    val globalSettings: GlobalSettings? = null,
    @SerializedName("Apps")
    val apps: List<App>? = null
): Parcelable {
    /**
     * False when globalSettings or its login block is absent.
     */
    val useTmLogin: Boolean
        get() =
            globalSettings?.login?.tMLogin ?: false
    val useVzLogin: Boolean
        get() =
            globalSettings?.login?.lanmefenSignIn ?: false

    suspend fun configureApp(
        defaultAppId: String,
        loadSponsorForMainApp: suspend (String, Int) -> VzMenuItem?,
        onSponsorLoad: (suspend () -> VzMenuItem?)? = null
    ){

        // A null apps list becomes empty, so no app is found later and configureApp returns before
        // changeApp.
        VstAppManager.apps = apps?.map { it.toAppType() } ?: emptyList()

        // The auth screen takes the first app's colors with onPrimary made transparent. The
        // sponsor loader gets the venue id and the navBar value, which defaults to 0. A missing
        // logo or sponsor image falls back to an empty string.
        VstAppManager.apps.firstOrNull()?.let { app ->
            VstAppManager.authScreenConfig = VstAuthScreenState(
                colorConfig = app.colorConfig.copy(
                    onPrimary = Color.Transparent
                ),
                appLogoUrl = app.appLogo ?: "",
                sponsorLogo = loadSponsorForMainApp(app.venueId, app.menuConfig?.navBar ?: 0)?.menuImage ?: ""
            )
        }

        VstAppManager.privacyPolicyLink = globalSettings?.privacyPolicy ?: ""
        VstAppManager.termsOfServicesLink = globalSettings?.termsOfService ?: ""
        VstAppManager.preferenceCenterId = globalSettings?.preferenceCenterId ?: ""

        // axs object
        VstAppManager.axsWeblink = globalSettings?.axsWebLink ?: ""
        VstAppManager.axsEnabled = globalSettings?.axsEnabled ?: false

        // tm object
        VstAppManager.tmWeblink = globalSettings?.tmWebLink ?: ""
        VstAppManager.tmEnabled = globalSettings?.tmEnabled ?: false

        val defaultAppForDeeplink = findAppForDeeplinkSchema(VstDataCache.pendingDeepLink.get(), VstAppManager.apps)
        val appIdToSet = defaultAppForDeeplink ?: defaultAppId

        // When no selectionId matches, the first app is used instead.
        val selectedApp = VstAppManager.apps.find {
                it.selectionId == appIdToSet
            } ?: VstAppManager.apps.firstOrNull()

        // Only an empty app list returns here.
        selectedApp ?: return
        VstAppManager.changeApp(selectedApp, onSponsorLoad)
    }

    private fun findAppForDeeplinkSchema(
        pendingDeeplink: String?,
        apps: List<AppConfiguration>?
    ): String? {
        // A null or blank link skips the scheme lookup.
        if (pendingDeeplink.isNullOrBlank()) return null
        // The first app whose schema equals the scheme of the parsed link is used.
        return apps?.firstOrNull { it.schema ==  pendingDeeplink.toUriSafe()?.scheme }?.appId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag precedes each nullable field so that createFromParcel knows whether to
        // read it.
        if (globalSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            globalSettings.writeToParcel(dest, flags)
        }
        if (apps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes before the items so the reader knows how many App entries to read.
            dest.writeInt(apps.size)
            apps.forEach { app ->
                app.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AppRemoteConfigDto> {
        override fun createFromParcel(parcel: Parcel): AppRemoteConfigDto {
            // The reads follow the write order: the flag, then the settings, then the apps flag,
            // the count and the items.
            val globalSettings = if (parcel.readInt() == 0) null else GlobalSettings.CREATOR.createFromParcel(parcel)
            var appsList: ArrayList<App>? = null
            if (parcel.readInt() != 0) {
                val appsCount = parcel.readInt()
                appsList = ArrayList(appsCount)
                for (i in 0 until appsCount) {
                    appsList.add(App.CREATOR.createFromParcel(parcel))
                }
            }
            return AppRemoteConfigDto(
                globalSettings = globalSettings,
                apps = appsList
            )
        }

        override fun newArray(size: Int): Array<AppRemoteConfigDto?> {
            return arrayOfNulls(size)
        }
    }
}
