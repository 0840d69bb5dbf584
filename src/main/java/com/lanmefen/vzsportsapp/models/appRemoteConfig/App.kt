/*
 * Models one experience entry of the remote config as Gson reads it, with every field nullable,
 * and turns it into an AppConfiguration. toAppType builds the colour config from the Colors map
 * and wraps its toolbar and icon colours with the logo into a ToolbarConfig. It then picks
 * SportApp or VenueApp and fills absent values with empty strings, false or zero. The whole object
 * is parcelled as its Gson JSON.
 */
package com.lanmefen.vzsportsapp.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.toColor
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.sealed.toSportType
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig

/**
 * One app (experience) of the remote config. Type "sport" with a known SportType gives a
 * SportApp; anything else a VenueApp. Colours are "#RRGGBB" / "#AARRGGBB" strings.
 */
data class App(
    @SerializedName("Name") val name: String? = null,
    @SerializedName("Type") val type: String? = null,
    @SerializedName("AppId") val appId: String? = null,
    @SerializedName("VenueId") val venueId: String? = null,
    @SerializedName("SelectionId") val selectionId: String? = null,
    @SerializedName("Schema") val schema: String? = null,
    @SerializedName("AppLogo") val appLogo: String? = null,
    @SerializedName("AppLogoRatio") val appLogoRatio: Float? = null,
    @SerializedName("UseLightTheme") val useLightTheme: Boolean? = null,
    @SerializedName("Colors") val colors: Map<String, String>? = null,
    @SerializedName("ContextualMenu") val contextualMenu: ContextualMenu? = null,
    @SerializedName("AdIds") val adIds: List<String>? = null,
    @SerializedName("AdInterval") val adInterval: Int? = null,
    @SerializedName("AllowUseRetailForTickets") val allowUseRetailForTickets: Boolean? = null,
    @SerializedName("SportType") val sportType: String? = null,
    @SerializedName("TeamId") val teamId: String? = null,
    @SerializedName("TeamAbbrev") val teamAbbrev: String? = null,
    @SerializedName("SportLeagueId") val sportLeagueId: String? = null,
    @SerializedName("BuyParkingUrl") val buyParkingUrl: String? = null,
    @SerializedName("TuneInUrl") val tuneInUrl: String? = null,
    @SerializedName("StaffEnabled") val staffEnabled: Boolean? = null,
    @SerializedName("StandingsEnabled") val standingsEnabled: Boolean? = null,
    @SerializedName("StatisticsEnabled") val statisticsEnabled: Boolean? = null,
    @SerializedName("EnableGameDetailsMediaTab") val enableGameDetailsMediaTab: Boolean? = null,
    @SerializedName("LiveActivity") val liveActivity: LiveActivityDto? = null
) : Parcelable {

    // Starts from the VstColorConfig defaults and overrides a colour only when its key is present
    // and parses. Example: Colors {"Primary": "#112233", "Icon": "oops"} gives an opaque primary
    // of 112233, the default icon colour, and defaults for every other key; a null map gives all
    // defaults.
    private fun colorConfig(): VstColorConfig {
        val base = VstColorConfig()
        // toColor already returns default for unreadable input; the elvis covers a missing key or
        // a null map.
        fun c(key: String, default: Color) = colors?.get(key)?.toColor(default) ?: default
        return VstColorConfig(
            clientPrimaryColor = c("ClientPrimary", base.clientPrimaryColor),
            primaryColor = c("Primary", base.primaryColor),
            secondaryColor = c("Secondary", base.secondaryColor),
            backgroundColor = c("Background", base.backgroundColor),
            toolbarColor = c("Toolbar", base.toolbarColor),
            mainTextColor = c("MainText", base.mainTextColor),
            mainTextColorInverted = c("MainTextInverted", base.mainTextColorInverted),
            iconColor = c("Icon", base.iconColor),
            inputBackground = c("InputBackground", base.inputBackground),
            separatorColor = c("Separator", base.separatorColor),
            moreSeparatorColor = c("MoreSeparator", base.moreSeparatorColor),
            onPrimary = c("OnPrimary", base.onPrimary),
            useLightTheme = useLightTheme ?: false
        )
    }

    fun toAppType(): AppConfiguration {
        // Built once and shared by the toolbar config and by whichever app type is returned.
        val colorConfig = colorConfig()
        // A missing logo becomes an empty URL, and a missing ratio becomes 1.
        val toolbarConfig = ToolbarConfig(
            toolbarColor = colorConfig.toolbarColor,
            iconColor = colorConfig.iconColor,
            appLogoUrl = appLogo.orEmpty(),
            appLogoRatio = appLogoRatio ?: 1f
        )
        // Parsed before the branch, so an unrecognised SportType (null here) sends even Type
        // "sport" to VenueApp. Type is compared ignoring case: "Sport" and "SPORT" both match,
        // while any other Type, including null, gives VenueApp.
        val sport = sportType?.toSportType()
        return if (type.equals("sport", true) && sport != null) {
            // Sport-only fields: team and league ids default to empty, while buyParkingUrl,
            // tuneInUrl and enableGameDetailsMediaTab pass through as null when absent.
            AppConfiguration.SportApp(
                colorConfig = colorConfig,
                toolbarConfig = toolbarConfig,
                menuConfig = contextualMenu,
                appLogo = appLogo,
                addIdList = adIds.orEmpty(),
                addInterval = adInterval ?: 0,
                useLightTheme = useLightTheme ?: false,
                appId = appId.orEmpty(),
                venueId = venueId.orEmpty(),
                selectionId = selectionId.orEmpty(),
                name = name.orEmpty(),
                schema = schema.orEmpty(),
                allowUseRetailForTickets = allowUseRetailForTickets ?: false,
                isStaffEnabled = staffEnabled ?: false,
                isStandingsEnabled = standingsEnabled ?: false,
                isStatisticsEnabled = statisticsEnabled ?: false,
                sportType = sport,
                teamId = teamId.orEmpty(),
                teamAbbrev = teamAbbrev.orEmpty(),
                sportLeagueId = sportLeagueId.orEmpty(),
                buyParkingUrl = buyParkingUrl,
                tuneInUrl = tuneInUrl,
                enableGameDetailsMediaTab = enableGameDetailsMediaTab
            )
        } else {
            // Takes only the shared fields; team, league, staff, standings and the other
            // sport-only values are dropped.
            AppConfiguration.VenueApp(
                colorConfig = colorConfig,
                toolbarConfig = toolbarConfig,
                menuConfig = contextualMenu,
                appLogo = appLogo,
                addIdList = adIds.orEmpty(),
                addInterval = adInterval ?: 0,
                useLightTheme = useLightTheme ?: false,
                appId = appId.orEmpty(),
                venueId = venueId.orEmpty(),
                selectionId = selectionId.orEmpty(),
                name = name.orEmpty(),
                schema = schema.orEmpty(),
                allowUseRetailForTickets = allowUseRetailForTickets ?: false
            )
        }
    }

    /** The whole app travels as its JSON form; it holds nothing a parcel can't rebuild from it. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Gson writes each field under its SerializedName key, the same key that fromJson reads
        // back. The round trip therefore keeps every value without a field-by-field layout.
        dest.writeString(com.google.gson.Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<App> {
        override fun createFromParcel(parcel: Parcel): App =
            com.google.gson.Gson().fromJson(parcel.readString(), App::class.java)

        override fun newArray(size: Int): Array<App?> = arrayOfNulls(size)
    }
}
