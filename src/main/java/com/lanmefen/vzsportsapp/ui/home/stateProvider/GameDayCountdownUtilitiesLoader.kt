/*
 * Loads the countdown utilities menu items through the provider's connector, choosing the home or
 * away variant by the constructor flag.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

import com.lanmefen.vzsportsapp.models.VzMenuItem

internal class GameDayCountdownUtilitiesLoader(private val isHomeGame: Boolean, private val provider: SportHomeContentProvider) {
    suspend fun load(): List<VzMenuItem> {
        // isHomeGame is fixed at construction, so every load call picks the same variant.
        return if (this.isHomeGame) {
            this.provider.connector.menuItemProvider.getMatchCountdownUtilitiesMenu()
        } else {
            this.provider.connector.menuItemProvider.getAwayMatchCountdownUtilitiesMenu()
        }
    }
}
