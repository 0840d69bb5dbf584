/*
 * Forwards to the menu item provider's getFeedSponsor2Menu and returns its items unchanged.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem

internal suspend fun SportHomeContentProvider.feedSponsors2(): List<VzMenuItem> =
    connector.menuItemProvider.getFeedSponsor2Menu()
