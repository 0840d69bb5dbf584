/*
 * Holds the shot chart selector's state: the three labels start as "All" and the four made/missed
 * toggles start on, all as Compose snapshot state so reads recompose on change.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ShotChartSelectorState {
    var quarterName by mutableStateOf("All")
    var visitPlayerName by mutableStateOf("All")
    var homePlayerName by mutableStateOf("All")
    var visitTeamMade by mutableStateOf(true)
    var visitTeamMissed by mutableStateOf(true)
    var homeTeamMade by mutableStateOf(true)
    var homeTeamMissed by mutableStateOf(true)

    /**
     * This is a plain field, not snapshot state, so reassigning it does not itself trigger
     * recomposition.
     */
    var filterConfig = GameFlowFilterConfig()
}
