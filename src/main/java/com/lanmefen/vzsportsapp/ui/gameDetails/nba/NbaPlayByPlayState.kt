/*
 * Holds the play-by-play state: period labels, the selected period index starting at 0, and the
 * events list, all observable by Compose.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventDataModel

class NbaPlayByPlayState {

    var labels: List<String> by mutableStateOf(listOf())

    var currentPeriodIndex by mutableIntStateOf(0)

    var events: List<NbaGameEventDataModel> by mutableStateOf(listOf())
}
