/*
 * Keys are permission names such as the string of Manifest.permission.CAMERA.
 */
package com.lanmefen.utils.android

/**
 * Receives the grant result (PackageManager.PERMISSION_GRANTED or _DENIED) of each permission
 * asked for.
 */
interface PermissionsListener {
    fun onResult(results: Map<String, Int>)
}
