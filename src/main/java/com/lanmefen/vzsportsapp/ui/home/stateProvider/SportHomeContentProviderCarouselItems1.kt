/*
 * Forwards to the menu item provider's getHomePromoCarousel2Menu and returns its items unchanged.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem

internal suspend fun SportHomeContentProvider.carouselItems1(): List<VzMenuItem> =
    connector.menuItemProvider.getHomePromoCarousel2Menu()
