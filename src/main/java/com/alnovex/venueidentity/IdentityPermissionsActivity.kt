/*
 * Runs as a screen with no layout: onCreate shows one system dialog for both accesses, and the
 * answer callback closes the screen. The caller gets no result.
 */
package com.alnovex.venueidentity

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle

/**
 * Asks for the camera and picture-storage permissions that the profile picture upload needs
 * (extra "type" is the request code), then closes; the user starts the upload again.
 */
class IdentityPermissionsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 124 both when there are no extras and when the extras lack "type".
        val type = intent.extras?.getInt("type", 124) ?: 124
        // From Android 13 (API 33), picture reading is granted as READ_MEDIA_IMAGES instead of the
        // broad storage read, so the request names whichever permission the running version
        // checks.
        val storage = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        // A recreated activity, for example after rotation, has saved state, so it does not open a
        // second dialog while the first is showing.
        if (savedInstanceState == null) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA, storage), type)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Finishes whether or not access was granted; only the system records the grants.
        finish()
    }
}
