/*
 * Defines the contract between a screen's options menu and the discovery data it shows. Callers
 * register host listeners, supply the current entity and its URL, and forward menu clicks. They
 * then observe LiveData streams for favorite state, share text, search requests, menu visibility
 * and entity updates.
 */
package com.dranotix.prepurchase.discovery.delegate

import androidx.lifecycle.LiveData
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.discovery.entity.MenuVisibility
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener

interface MenuDelegate {
    fun setMenuListeners(
        tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration?,
        tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener?,
        tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener?,
        tmPrePurchaseSharingListener: TMPrePurchaseSharingListener?
    )

    /**
     * Gives the menu the entity its actions operate on, together with the URL that belongs to it.
     */
    fun setDiscoveryAbstractData(discoveryAbstractEntity: DiscoveryAbstractEntity, url: String)

    val discoveryAbstractData: DiscoveryAbstractEntity?

    fun updateMenuVisibility(isVisible: Boolean)

    fun getShareText(): String

    fun onFavoriteMenuItemClicked()

    fun onShareMenuItemClicked()

    fun onSearchItemClicked()

    val favoriteLiveData: LiveData<Boolean>

    val shareLiveData: LiveData<String>

    val searchLiveData: LiveData<Unit>

    val menuVisibilityLiveData: LiveData<Boolean>

    /**
     * Nullable, so callers must handle the case where no visibility settings have been derived
     * yet.
     */
    fun getMenuVisibility(): MenuVisibility?

    val abstractEntityLiveData: LiveData<SingleLiveDataValue<DiscoveryAbstractEntity>>
}
