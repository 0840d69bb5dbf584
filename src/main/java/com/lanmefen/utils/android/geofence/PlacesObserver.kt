/*
 * Places arrive as a list, so one transition can report several geofences at once.
 */
package com.lanmefen.utils.android.geofence

/**
 * Told of each geofence transition (Geofence.GEOFENCE_TRANSITION_ENTER or _EXIT) with the places
 * it concerns.
 */
interface PlacesObserver {
    fun onTransition(transition: Int, places: List<VzGeofence>)
}
