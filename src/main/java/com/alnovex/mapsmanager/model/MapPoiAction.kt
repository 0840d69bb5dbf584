/*
 * Holds one action of a POI: its type, display name, optional custom icon and link, and an ordinal
 * that stays 0 when the answer omits it.
 */
package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An action a POI offers (directions, call, web link, ...), by its type. */
class MapPoiAction : Serializable {
    var type: String? = null
    @SerializedName("action_name")
    var actionName: String? = null
    var ordinal: Int = 0
    @SerializedName("custom_icon_url")
    var customIconUrl: String? = null
    @SerializedName("custom_url")
    var customUrl: String? = null
}
