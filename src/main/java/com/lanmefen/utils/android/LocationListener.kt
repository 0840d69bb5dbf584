/*
 * Reports either a Location fix or a failure message that may be null.
 */
package com.lanmefen.utils.android

import android.location.Location

/**
 * Receives one location fix, or why none could be had.
 */
interface LocationListener {
    fun onSuccess(response: Location)
    fun onFailure(errorMessage: String?)
}
