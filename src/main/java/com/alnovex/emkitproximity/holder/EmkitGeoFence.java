package com.alnovex.emkitproximity.holder;

import com.lanmefen.utils.android.geofence.VzGeofence;

/**
 * A geofence of the venue's geofence list, registered as it is with the geofence client.
 */
public class EmkitGeoFence extends VzGeofence {
}
