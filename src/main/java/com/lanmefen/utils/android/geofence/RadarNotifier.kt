/*
 * Listener called with location details and mapped Radar event type.
 */
package com.lanmefen.utils.android.geofence

interface RadarNotifier {
    fun onRadarDetected(locationDetails: VzRadarLocation, eventType: VzRadarEventType)
}
