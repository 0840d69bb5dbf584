package com.dranotix.prepurchase.internal

import com.dranotix.prepurchase.data.Location

/**
 * UpdateLocationInfo holds the [location] to switch to.
 * shouldLoadHomeScreen: Specifies if app should load home screen after updating location.
 */
data class UpdateLocationInfo(val location: Location?, val shouldLoadHomeScreen: Boolean = false)
