/*
 * Plain value holder for ten nullable strings with no logic of its own; data class equality, copy
 * and hashing cover every field.
 */
package com.alnovex.initv2.new_model

data class ProximityServices (
    val gimbalGeo : String?,
    val gimbalBle : String?,
    val signal360Audio : String?,
    val signal360Ble : String?,
    val signal360Geo : String?,
    val radiusBle : String?,
    val radiusGeo : String?,
    val listenrAudio : String?,
    val footmarksBle : String?,
    val lowBattery : String?,
) {
}
