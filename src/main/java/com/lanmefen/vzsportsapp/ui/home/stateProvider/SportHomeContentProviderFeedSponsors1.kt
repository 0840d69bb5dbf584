/*
 * Forwards to the menu item provider's getFeedSponsor1Menu and returns its items unchanged.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem

internal suspend fun SportHomeContentProvider.feedSponsors1(): List<VzMenuItem> =
    connector.menuItemProvider.getFeedSponsor1Menu()
