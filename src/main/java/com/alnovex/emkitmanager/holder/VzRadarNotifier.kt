/*
 * Declares a callback for a detected radar event. Both the location and the event type may be
 * null, so implementers must check each one.
 */
package com.alnovex.emkitmanager.holder

import com.lanmefen.utils.android.geofence.VzRadarEventType
import com.lanmefen.utils.android.geofence.VzRadarLocation

interface VzRadarNotifier {

    fun radarDetected(locationDetails: VzRadarLocation?, radarType: VzRadarEventType?)
}
