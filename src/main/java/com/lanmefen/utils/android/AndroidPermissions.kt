/*
 * Answers permission questions at call time against the context captured by
 * LanmefenContextProvider; each broader check is built from hasAccessTo.
 */
package com.lanmefen.utils.android

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.lanmefen.utils.LanmefenContextProvider

/**
 * Checks the app's runtime permissions against the application context; without a context every
 * check is false.
 */
object AndroidPermissions {

    @JvmStatic
    fun hasAccessTo(permission: String): Boolean {
        // Without a captured context the answer is false, even when the permission is granted.
        val context = LanmefenContextProvider.context ?: return false
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Either fine or coarse location counts, so approximate-only access still returns true.
     */
    @JvmStatic
    fun hasForegroundAccessToLocations(): Boolean =
        hasAccessTo(Manifest.permission.ACCESS_FINE_LOCATION) || hasAccessTo(Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Before Android 10 a foreground grant also covers the background.
     */
    @JvmStatic
    fun hasBackgroundAccessToLocations(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 background location is its own permission and is checked alone here;
            // hasFullAccessToLocations adds the foreground check.
            hasAccessTo(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            hasForegroundAccessToLocations()
        }

    /**
     * True only when both checks hold; before Android 10 this equals the foreground check.
     */
    @JvmStatic
    fun hasFullAccessToLocations(): Boolean =
        hasForegroundAccessToLocations() && hasBackgroundAccessToLocations()

    /**
     * From Android 13 storage reads are granted per media type, images being the one the SDK reads.
     */
    @JvmStatic
    fun hasReadAccessToStorage(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasAccessTo(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            // Android 12 and lower still use the broad storage permission.
            hasAccessTo(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
}
