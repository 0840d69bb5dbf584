/*
 * Events the standings screen sends to its view model: page selection, a sponsor menu item click,
 * or a tab change by id.
 */
package com.lanmefen.vzsportsapp.ui.team.standings

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstStandingsEvent {
    data object OnFragmentSelected: VstStandingsEvent
    class OnSponsorClicked(val item: VzMenuItem) : VstStandingsEvent
    class OnTabChanged(val id: Int) : VstStandingsEvent
}
