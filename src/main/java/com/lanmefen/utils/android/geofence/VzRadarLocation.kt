/*
 * Location details kept as strings, each defaulting to empty when omitted.
 */
package com.lanmefen.utils.android.geofence

data class VzRadarLocation(
    val latitude: String = "",
    val longitude: String = "",
    val place: String = "",
    val id: String = ""
)
