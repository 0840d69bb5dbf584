/*
 * Keeps the Compose state of the match-up section: schedule buttons, segment tabs with their
 * selected index, leaders, season stats and game info.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.GameInfoData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton

class NbaMatchUpState {

    /** List of buttons for the schedule game module */
    var actionButtons: List<VstScheduleButton> by mutableStateOf(listOf())

    var segments: List<String> by mutableStateOf(listOf())

    /**
     * Index into segments; it starts at 0 and is not checked against the list, so readers must
     * handle an empty list.
     */
    var segmentsSelectionIndex by mutableIntStateOf(0)

    var leaders: List<GameLeaderDataModel> by mutableStateOf(listOf())

    var seasonStats: VstSeasonStatsData? by mutableStateOf(null)

    var gameInfo: GameInfoData? by mutableStateOf(null)
}
