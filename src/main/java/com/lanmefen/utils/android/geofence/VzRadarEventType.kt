/*
 * Radar event kinds this package maps, plus NONE for any others.
 */
package com.lanmefen.utils.android.geofence

enum class VzRadarEventType {
    USER_ENTERED_PLACE,
    USER_EXITED_PLACE,
    USER_DWELLED_IN_GEOFENCE,
    USER_ENTERED_GEOFENCE,
    USER_EXITED_GEOFENCE,
    NONE
}
