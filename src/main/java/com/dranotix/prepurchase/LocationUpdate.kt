/*
 * A single-method callback that delivers a Location to whoever implements it.
 */
package com.dranotix.prepurchase

import com.dranotix.prepurchase.data.Location

/** Receives the location the host app hands to the discovery pages. */
interface LocationUpdate {
    fun onLocationReceived(location: Location)
}
