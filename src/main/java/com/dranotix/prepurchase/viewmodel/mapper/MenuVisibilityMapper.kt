/*
 * Turns the website configuration into menu visibility. Only an explicit true shows an item, so a
 * null configuration or an unset flag hides it.
 */
package com.dranotix.prepurchase.viewmodel.mapper

import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.discovery.entity.MenuVisibility

class MenuVisibilityMapper {
    fun fromPurchaseWebsiteConfiguration(configuration: TMPrePurchaseWebsiteConfiguration?): MenuVisibility =
        MenuVisibility(
            showFavorite = configuration?.showFavoriteToolbarButton == true,
            showShare = configuration?.showShareToolbarButton == true
        )
}
