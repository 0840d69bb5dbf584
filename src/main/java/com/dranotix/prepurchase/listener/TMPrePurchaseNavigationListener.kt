/*
 * Callbacks through which the prepurchase flow hands navigation and location work to the host:
 * opening event details, back and close events, and location requests whose answers come back
 * through supplied lambdas.
 */
package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.internal.UpdateLocationInfo
import java.io.Serializable

/**
 * [TMPrePurchaseNavigationListener] is a callback listener to handle Navigation from the Prebuy flow.
 */
interface TMPrePurchaseNavigationListener : Serializable {

    fun openEventDetailsPage(
        abstractEntity: DiscoveryAbstractEntity?,
        event: DiscoveryEvent
    )
    fun onPrePurchaseBackPressed()

    fun onPrePurchaseClosed()

    /**
     * The host hands an UpdateLocationInfo to the given lambda instead of returning one.
     */
    fun updateCurrentLocation(updateLocationInfo: (UpdateLocationInfo) -> Unit)

    fun onDidUpdateCurrentLocation(
        globalMarketDomain: TMMarketDomain,
        location: Location
    )
    /**
     * The host supplies the Location for the given market by invoking completion.
     */
    fun onDidRequestCurrentLocation(
        globalMarketDomain: TMMarketDomain,
        completion: (Location) -> Unit
    )
    fun onDidRequestNativeLocationSelector()
}
