/*
 * Loads the home promo carousel menu items by delegating directly to the provider's menu item
 * source.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem

internal class TopPromotionCarouselMenuLoader(private val provider: SportHomeContentProvider) {
    suspend fun load(): List<VzMenuItem> =
        provider.connector.menuItemProvider.getHomePromoCarousel1Menu()
}
