/*
 * Loads the home sponsor banner menu items by delegating directly to the provider's menu item
 * source.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem

internal class SponsorBannerMenuLoader(private val provider: SportHomeContentProvider) {
    suspend fun load(): List<VzMenuItem> = provider.connector.menuItemProvider.getHomeSponsorBannerMenu()
}
