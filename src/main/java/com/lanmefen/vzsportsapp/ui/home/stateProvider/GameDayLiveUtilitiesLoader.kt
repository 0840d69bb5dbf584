/*
 * Loads the live utilities menu items through the provider's connector, choosing the home or away
 * variant by the constructor flag.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem

internal class GameDayLiveUtilitiesLoader(
    private val isHomeGame: Boolean,
    private val provider: SportHomeContentProvider,
) {
    suspend fun load(): List<VzMenuItem> {
        // The flag never changes after construction, so each load returns the same variant.
        return if (this.isHomeGame) {
            this.provider.connector.menuItemProvider.getMatchLiveUtilitiesMenu()
        } else {
            this.provider.connector.menuItemProvider.getAwayMatchLiveUtilitiesMenu()
        }
    }
}
