/*
 * Callbacks the prepurchase flow uses to query and change the host's favorites; add and remove
 * report their outcome through the supplied Boolean callback rather than through a return value.
 */
package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import java.io.Serializable

/**
 * [TMPrePurchaseFavoritesListener] is a callback listener to handle Favorites features.
 */
interface TMPrePurchaseFavoritesListener : Serializable {
    fun isAbstractEntityInFavorites(event: DiscoveryAbstractEntity): Boolean
    fun onAbstractEntityAddedInFavorites(
        event: DiscoveryAbstractEntity?,
        didAdd: (Boolean) -> Unit
    )

    fun onAbstractEntityRemovedFromFavorites(
        event: DiscoveryAbstractEntity?,
        didRemove: (Boolean) -> Unit
    )
}
