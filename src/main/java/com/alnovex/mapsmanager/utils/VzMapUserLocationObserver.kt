package com.alnovex.mapsmanager.utils

/**
 * Callback for user position updates that VzMapsConfig.updateUserLocation passes on.
 */
interface VzMapUserLocationObserver {
    /**
     * Notifies when user's location has updated
     * @param x Double
     * @param y Double
     */
    fun onLocationUpdate(x: Double, y: Double)
}
