/*
 * Lists the fine and coarse location permission names as one array.
 */
package com.lanmefen.vzsportsapp.utils

import android.Manifest

object LocationPermissionUtils {

    val locationPermissionArray = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION)

}
