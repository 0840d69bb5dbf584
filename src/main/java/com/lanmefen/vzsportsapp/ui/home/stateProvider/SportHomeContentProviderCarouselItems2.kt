/*
 * Forwards to the menu item provider's getHomePromoCarousel3Menu and returns its items unchanged.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem

internal suspend fun SportHomeContentProvider.carouselItems2(): List<VzMenuItem> =
    connector.menuItemProvider.getHomePromoCarousel3Menu()
