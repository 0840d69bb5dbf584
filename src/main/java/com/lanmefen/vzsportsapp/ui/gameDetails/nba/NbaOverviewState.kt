package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.GameInfoData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.GameFlowConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorState
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.GameFlowChartState
import com.lanmefen.vzsportsapp.ui.widgets.nbaBasketballCourt.NbaShotsData
import com.lanmefen.vzsportsapp.ui.widgets.wheelPicker.WheelPickerState

class NbaOverviewState {
    /** Shots data to be used by the shot chart in Nba game detail */
    var shots: NbaShotsData? by mutableStateOf(null)

    /** Use-case agnostic state holder for the game flow chart */
    var gameFlowChartState: GameFlowChartState? by mutableStateOf(null)

    /** Config for the game flow summary */
    var gameFlowConfig: GameFlowConfig by mutableStateOf(GameFlowConfig())

    /**
     * Starts empty until the leaders are loaded.
     */
    var leaders: List<GameLeaderDataModel> by mutableStateOf(listOf())

    /**
     * Plain var rather than Compose state, so replacing the whole object does not trigger
     * recomposition; its mode is cleared from NbaGameDetailsMappedFlow.
     */
    var wheelPickerState: WheelPickerState = WheelPickerState()

    /**
     * Also a plain var; replacing this object is not observed by Compose.
     */
    var gameFlowSelectorState: ShotChartSelectorState = ShotChartSelectorState()

    var segments: List<String> by mutableStateOf(listOf())

    /**
     * Defaults to the first segment and should stay within the bounds of segments.
     */
    var segmentsSelectionIndex by mutableIntStateOf(0)

    /** Index used for game chart and game flow tabs */
    var gameChartOrFlowSelectionIndex by mutableIntStateOf(0)

    var gameInfo: GameInfoData? by mutableStateOf(null)

    var seasonStats: VstSeasonStatsData? by mutableStateOf(null)

    /**
     * Null when there is no recap story to show.
     */
    var recapStory: StoryDataModel? by mutableStateOf(null)
}
