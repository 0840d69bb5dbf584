/*
 * Pairs a location snapshot with the event type mapped from Radar.
 */
package com.lanmefen.utils.android.geofence

data class VzRadarEvent(val locationDetails: VzRadarLocation, val vzRadarEventType: VzRadarEventType)
