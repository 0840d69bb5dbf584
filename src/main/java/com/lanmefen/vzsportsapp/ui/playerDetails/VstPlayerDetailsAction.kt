/*
 * Defines the closed set of user actions the player details screen can send. Each case carries
 * only what it needs: a page index, a swipe direction, a URL or a player. Because the interface is
 * sealed, a when over it can cover every case.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel

sealed interface VstPlayerDetailsAction {
    data object GoBack : VstPlayerDetailsAction
    class OnCurrentPageChange(val page: Int) : VstPlayerDetailsAction
    class OnSwipe(val direction: String) : VstPlayerDetailsAction
    class OpenLink(val url: String) : VstPlayerDetailsAction
    class OnPlayerDetailsRequest(val player: PlayerDataModel) : VstPlayerDetailsAction
    class OpenSocial(val url: String, val player: PlayerDataModel) : VstPlayerDetailsAction
}
