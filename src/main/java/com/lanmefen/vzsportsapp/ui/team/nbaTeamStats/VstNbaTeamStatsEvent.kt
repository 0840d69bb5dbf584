/*
 * Events the NBA team statistics screen passes to its view model's handleEvent.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaTeamStats

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstNbaTeamStatsEvent {
    data object OnFragmentSelected : VstNbaTeamStatsEvent

    class OnSponsorClicked(val item: VzMenuItem) : VstNbaTeamStatsEvent
}
