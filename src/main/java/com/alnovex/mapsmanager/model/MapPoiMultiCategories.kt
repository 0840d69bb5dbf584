/*
 * Id and name of one category, each null if absent in the answer.
 */
package com.alnovex.mapsmanager.model

import java.io.Serializable

/** One category a POI belongs to. */
class MapPoiMultiCategories : Serializable {
    var id: String? = null
    var name: String? = null
}
