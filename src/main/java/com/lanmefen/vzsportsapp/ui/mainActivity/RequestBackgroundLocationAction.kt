/*
 * Suspends for 300 ms and then asks for the background location permission through the activity's
 * registered launcher.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import android.Manifest

import kotlinx.coroutines.delay

class RequestBackgroundLocationAction(private val activity: VstMainActivity) {
    suspend operator fun invoke() {
        delay(300)
        activity.requestBackgroundLocationPermissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }
}
