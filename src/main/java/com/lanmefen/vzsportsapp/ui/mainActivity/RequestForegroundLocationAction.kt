/*
 * Suspends for 300 ms and then requests every permission in
 * LocationPermissionUtils.locationPermissionArray in one go through the activity's foreground
 * location launcher.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import com.lanmefen.vzsportsapp.utils.LocationPermissionUtils

import kotlinx.coroutines.delay

class RequestForegroundLocationAction(private val activity: VstMainActivity) {
    operator suspend fun invoke() {
        delay(300)
        activity.requestForegroundLocationPermissionLauncher.launch(LocationPermissionUtils.locationPermissionArray)
    }
}
