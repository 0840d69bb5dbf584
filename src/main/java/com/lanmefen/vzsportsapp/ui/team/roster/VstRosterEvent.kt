/*
 * Lists the inputs the roster view model accepts: selection by the pager, a sponsor tap carrying
 * its menu item, and a player tap carrying its player.
 */
package com.lanmefen.vzsportsapp.ui.team.roster

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel

sealed interface VstRosterEvent {
    data object OnFragmentSelected : VstRosterEvent
    class OnSponsorClicked(val item: VzMenuItem) : VstRosterEvent
    class OnPlayerClicked(val player: PlayerDataModel) : VstRosterEvent
}
