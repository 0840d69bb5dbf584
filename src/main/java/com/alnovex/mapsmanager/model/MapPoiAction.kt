package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An action a POI offers (directions, call, web link, ...), by its type. */
class MapPoiAction : Serializable {
    var type: String? = null
    var title: String? = null
    @SerializedName("custom_url")
    var customUrl: String? = null
}
