/*
 * Events the NBA standings view model handles: a tab change by id, a sponsor tap, and page
 * selection.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstNbaStandingsEvent {
    class OnTabChanged(val id: Int) : VstNbaStandingsEvent

    class OnSponsorClicked(val item: VzMenuItem): VstNbaStandingsEvent

    data object OnFragmentSelected: VstNbaStandingsEvent
}
