/*
 * Events the NHL standings screen sends to its view model: selection, tab change and sponsor
 * click.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstNhlStandingsEvent {
    data object OnFragmentSelected : VstNhlStandingsEvent

    class OnTabChanged(val index: Int) : VstNhlStandingsEvent

    class OnSponsorClicked(val item: VzMenuItem) : VstNhlStandingsEvent
}
