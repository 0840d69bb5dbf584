/*
 * One process-wide nullable flag, shared by whatever sets it and whatever reads it.
 */
package com.dranotix.foundation

/**
 * Favourite state of an event changed on the event page, for the discovery page to show when it
 * comes back; null when nothing changed.
 */
object FavoritesStateUtil {
    @JvmField
    var updatedFavoritesForDiscoveryEvent: Boolean? = null

    fun setUpdatedFavoritesForDiscoveryEvent(updated: Boolean?) {
        updatedFavoritesForDiscoveryEvent = updated
    }
}
