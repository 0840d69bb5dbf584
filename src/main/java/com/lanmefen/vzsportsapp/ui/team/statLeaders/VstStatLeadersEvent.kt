/*
 * Defines the two events the stat leaders screen sends to its view model's handleEvent.
 */
package com.lanmefen.vzsportsapp.ui.team.statLeaders

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstStatLeadersEvent {

    data object OnFragmentSelected : VstStatLeadersEvent

    class OnSponsorClicked(val item: VzMenuItem) : VstStatLeadersEvent

}
