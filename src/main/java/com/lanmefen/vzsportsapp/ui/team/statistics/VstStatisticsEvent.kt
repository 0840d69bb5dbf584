/*
 * Closed set of statistics-screen events: tab selection, and a sponsor click carrying its menu
 * item.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics

import com.lanmefen.vzsportsapp.models.VzMenuItem

sealed interface VstStatisticsEvent {
    data object OnFragmentSelected: VstStatisticsEvent
    class OnSponsorClicked(val item: VzMenuItem): VstStatisticsEvent
}
