/*
 * Callback that receives a location as text from its caller.
 */
package com.lanmefen.utils.android.geofence

interface InterfaceLocationObserver {
    fun onLocation(location: String)
}
