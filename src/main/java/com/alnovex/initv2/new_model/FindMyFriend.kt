/*
 * Find-my-friend settings inside ApplicationData; both fields may be null.
 */
package com.alnovex.initv2.new_model

import com.alnovex.initv2.model.Geofence

data class FindMyFriend(
    val geofences: List<Geofence>?,
    val fmfRelayTimeInterval: String?
)
