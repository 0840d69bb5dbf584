/*
 * Gson reads each location's id, name and levels. MapsList wraps the "locations" array that
 * VzMapFragment.showLocations hands to the picker.
 */
package com.alnovex.mapsmanager.holder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A venue location with its levels, as listed by the locations picker. */
class MapsLocation : Serializable {
    @SerializedName("location_id")
    var locationId: String? = null
    @SerializedName("location_name")
    var locationName: String? = null
    var levels: MutableList<Level> = mutableListOf()

    /**
     * One level of a location; all three fields stay null when their keys are missing.
     */
    class Level : Serializable {
        @SerializedName("level_id")
        var levelId: String? = null
        @SerializedName("level_type")
        var levelType: String? = null
        @SerializedName("level_name")
        var levelName: String? = null
    }

    /** The locations list answer. */
    class MapsList : Serializable {
        var locations: MutableList<MapsLocation> = mutableListOf()
    }
}
