/*
 * Gson fills a location's id, name and levels. maps starts empty, so a missing key leaves an empty
 * list rather than null.
 */
package com.alnovex.mapsmanager.holder

import com.alnovex.mapsmanager.model.MapItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A venue location's map: its levels (MapItem), each with its POIs. */
class Maps : Serializable {
    @SerializedName("location_id")
    var locationId: String? = null
    @SerializedName("location_name")
    var locationName: String? = null
    var maps: MutableList<MapItem> = mutableListOf()
}
