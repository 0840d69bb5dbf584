/*
 * Holds the app-wide configuration as a Parcelable sealed type with two variants, one for a venue
 * and one for a sport. Each variant writes its fields to a Parcel in a fixed order, and its
 * CREATOR reads them back in exactly that order. The shared fields come first, in the same order
 * in both variants. The sport variant adds its own fields after allowUseRetailForTickets and
 * before typeString. Nullable values are stored either as a 0/1 marker int followed by the value
 * or through writeString, which accepts null.
 */
package com.lanmefen.vzsportsapp.models.sealed

import android.os.Parcel
import android.os.Parcelable
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.appRemoteConfig.ContextualMenu
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig

sealed interface AppConfiguration : Parcelable {

    val colorConfig: VstColorConfig
    val toolbarConfig: ToolbarConfig
    val menuConfig: ContextualMenu?
    val appLogo: String?
    val addIdList: List<String>
    val addInterval: Int
    val useLightTheme: Boolean
    val appId: String
    val venueId: String
    val selectionId: String
    val name: String
    val schema: String
    val allowUseRetailForTickets: Boolean
    val typeString: String

    /**
     * Joins typeString and name with a comma and a space, so a VenueApp with name "Arena" yields
     * "venue, Arena".
     */
    fun appNameToAnalytics(): String {
        return "$typeString, $name"
    }

    /**
     * Every shared field must be passed except typeString, which defaults to "venue". typeString
     * is still written to and read from the parcel, so a non-default value survives a round trip.
     */
    class VenueApp(
        override val colorConfig: VstColorConfig,
        override val toolbarConfig: ToolbarConfig,
        override val menuConfig: ContextualMenu?,
        override val appLogo: String?,
        override val addIdList: List<String>,
        override val addInterval: Int,
        override val useLightTheme: Boolean,
        override val appId: String,
        override val venueId: String,
        override val selectionId: String,
        override val name: String,
        override val schema: String,
        override val allowUseRetailForTickets: Boolean,
        override val typeString: String = "venue"
    ) : AppConfiguration {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match createFromParcel field by field: a Parcel has no field names,
         * so one field out of place shifts every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            colorConfig.writeToParcel(dest, flags)
            toolbarConfig.writeToParcel(dest, flags)
            // A 0 marker means no menu, and nothing more is written. A 1 marker is followed by the
            // menu's own data. The CREATOR reads the marker before deciding whether to read a
            // menu.
            if (menuConfig == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                menuConfig.writeToParcel(dest, flags)
            }
            // appLogo may be null; writeString records the null and readString returns it as null.
            dest.writeString(appLogo)
            dest.writeStringList(addIdList)
            dest.writeInt(addInterval)
            // Booleans are stored as the ints 1 and 0 and read back with != 0.
            dest.writeInt(if (useLightTheme) 1 else 0)
            dest.writeString(appId)
            dest.writeString(venueId)
            dest.writeString(selectionId)
            dest.writeString(name)
            dest.writeString(schema)
            dest.writeInt(if (allowUseRetailForTickets) 1 else 0)
            dest.writeString(typeString)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VenueApp> = object : Parcelable.Creator<VenueApp> {
                override fun createFromParcel(source: Parcel): VenueApp {
                    // The nested configs are read straight through their own CREATORs, matching
                    // the direct writeToParcel calls that wrote no class name. Fields read with !!
                    // throw a NullPointerException if the parcel holds null for them.
                    return VenueApp(
                        colorConfig = VstColorConfig.CREATOR.createFromParcel(source),
                        toolbarConfig = ToolbarConfig.CREATOR.createFromParcel(source),
                        menuConfig = if (source.readInt() == 0) null else ContextualMenu.CREATOR.createFromParcel(source),
                        appLogo = source.readString(),
                        addIdList = source.createStringArrayList()!!,
                        addInterval = source.readInt(),
                        useLightTheme = source.readInt() != 0,
                        appId = source.readString()!!,
                        venueId = source.readString()!!,
                        selectionId = source.readString()!!,
                        name = source.readString()!!,
                        schema = source.readString()!!,
                        allowUseRetailForTickets = source.readInt() != 0,
                        typeString = source.readString()!!
                    )
                }

                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // requires for array unparcelling.
                override fun newArray(size: Int): Array<VenueApp?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Every shared field has a default, so sportType is the only argument a caller must pass.
     * Nullable sport fields default to null, and the other sport fields default to false or an
     * empty string.
     */
    class SportApp(

        override val colorConfig: VstColorConfig = VstColorConfig(),
        override val toolbarConfig: ToolbarConfig = ToolbarConfig(),
        override val menuConfig: ContextualMenu? = null,
        override val appLogo: String? = null,
        override val addIdList: List<String> = emptyList(),
        override val addInterval: Int = 0,
        override val useLightTheme: Boolean = false,
        override val appId: String = "",
        override val venueId: String = "",
        override val selectionId: String = "",
        override val name: String = "",
        override val schema: String = "",
        override val allowUseRetailForTickets: Boolean = false,

        val isStaffEnabled: Boolean = false,
        val isStandingsEnabled: Boolean = false,
        val isStatisticsEnabled: Boolean = false,
        val sportType: SportType,
        val teamId: String = "",
        val teamAbbrev: String = "",
        val sportLeagueId: String = "",
        val buyParkingUrl: String? = null,
        val tuneInUrl: String? = null,
        val enableGameDetailsMediaTab: Boolean? = null,
        override val typeString: String = "sport",

        ) : AppConfiguration {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the shared fields in the same order as VenueApp, then the sport-only fields, and
         * finally typeString; createFromParcel below must follow this sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            colorConfig.writeToParcel(dest, flags)
            toolbarConfig.writeToParcel(dest, flags)
            if (menuConfig == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                menuConfig.writeToParcel(dest, flags)
            }
            dest.writeString(appLogo)
            dest.writeStringList(addIdList)
            dest.writeInt(addInterval)
            dest.writeInt(if (useLightTheme) 1 else 0)
            dest.writeString(appId)
            dest.writeString(venueId)
            dest.writeString(selectionId)
            dest.writeString(name)
            dest.writeString(schema)
            dest.writeInt(if (allowUseRetailForTickets) 1 else 0)
            dest.writeInt(if (isStaffEnabled) 1 else 0)
            dest.writeInt(if (isStandingsEnabled) 1 else 0)
            dest.writeInt(if (isStatisticsEnabled) 1 else 0)
            // writeParcelable stores the class name along with the contents. readParcelable then
            // needs a class loader that can resolve it, which is why SportApp's loader is passed.
            dest.writeParcelable(sportType, flags)
            dest.writeString(teamId)
            dest.writeString(teamAbbrev)
            dest.writeString(sportLeagueId)
            dest.writeString(buyParkingUrl)
            dest.writeString(tuneInUrl)
            // Stores the nullable Boolean as a tri-state. Null writes a single 0, true writes 1
            // then 1, and false writes 1 then 0. The reader consumes the second int only when the
            // first one is nonzero.
            dest.writeInt(if (enableGameDetailsMediaTab == null) 0 else 1)
            enableGameDetailsMediaTab?.let { dest.writeInt(if (it) 1 else 0) }
            dest.writeString(typeString)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SportApp> = object : Parcelable.Creator<SportApp> {
                override fun createFromParcel(source: Parcel): SportApp {
                    // Reads fields in the order writeToParcel wrote them. buyParkingUrl and
                    // tuneInUrl stay nullable, while teamId, teamAbbrev and sportLeagueId are
                    // forced non-null with !!.
                    return SportApp(
                        colorConfig = VstColorConfig.CREATOR.createFromParcel(source),
                        toolbarConfig = ToolbarConfig.CREATOR.createFromParcel(source),
                        menuConfig = if (source.readInt() == 0) null else ContextualMenu.CREATOR.createFromParcel(source),
                        appLogo = source.readString(),
                        addIdList = source.createStringArrayList()!!,
                        addInterval = source.readInt(),
                        useLightTheme = source.readInt() != 0,
                        appId = source.readString()!!,
                        venueId = source.readString()!!,
                        selectionId = source.readString()!!,
                        name = source.readString()!!,
                        schema = source.readString()!!,
                        allowUseRetailForTickets = source.readInt() != 0,
                        isStaffEnabled = source.readInt() != 0,
                        isStandingsEnabled = source.readInt() != 0,
                        isStatisticsEnabled = source.readInt() != 0,
                        sportType = source.readParcelable(SportApp::class.java.classLoader)!!,
                        teamId = source.readString()!!,
                        teamAbbrev = source.readString()!!,
                        sportLeagueId = source.readString()!!,
                        buyParkingUrl = source.readString(),
                        tuneInUrl = source.readString(),
                        enableGameDetailsMediaTab = if (source.readInt() == 0) null else source.readInt() != 0,
                        typeString = source.readString()!!,
                    )
                }

                // Returns a null-filled array of the requested size for array unparcelling.
                override fun newArray(size: Int): Array<SportApp?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Gives callers a null-returning cast: the same instance when it is a SportApp, and null when
     * it is a VenueApp.
     */
    fun tryTakeAsSport(): SportApp? {
        return if (this is SportApp) {
            this
        } else {
            null
        }
    }

}
