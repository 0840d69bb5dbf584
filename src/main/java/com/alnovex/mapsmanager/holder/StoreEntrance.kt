/*
 * Position of one entrance, kept as text; a POI lists several of these in associatedEntrances.
 */
package com.alnovex.mapsmanager.holder

import java.io.Serializable

/** An entrance of a POI, as a fraction of the level image. */
class StoreEntrance : Serializable {
    var x: String? = null
    var y: String? = null
}
