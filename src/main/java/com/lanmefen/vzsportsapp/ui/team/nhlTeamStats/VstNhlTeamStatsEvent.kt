/*
 * Events the team stats screen sends to its view model; sponsor clicks carry the tapped item.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlTeamStats

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstNhlTeamStatsEvent {
    data object OnFragmentSelected : VstNhlTeamStatsEvent
    class OnSponsorClicked(val item: VzMenuItem) : VstNhlTeamStatsEvent

}
