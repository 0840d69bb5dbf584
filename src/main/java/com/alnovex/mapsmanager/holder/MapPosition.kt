/*
 * A Gson-filled point whose coordinates stay "0" when their keys are absent.
 */
package com.alnovex.mapsmanager.holder

import java.io.Serializable

/** Where a point is on its level image, as fractions ("0.42"). */
class MapPosition : Serializable {
    var x: String = "0"
    var y: String = "0"
}
