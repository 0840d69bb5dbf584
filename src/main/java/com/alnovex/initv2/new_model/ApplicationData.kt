/*
 * Application settings returned by getApplicationInfo and inside EmKitInit.
 */
package com.alnovex.initv2.new_model

data class ApplicationData(
    val sightingURL: String,
    val beaconsURL: String,
    val updateStatusInterval: String,
    val proximityServices: ProximityServices?,
    val findMyFriend: FindMyFriend
)
