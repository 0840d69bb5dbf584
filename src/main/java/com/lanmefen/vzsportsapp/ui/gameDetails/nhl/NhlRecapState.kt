/*
 * Holds recap tab state in Compose MutableState: team stats, filtered shots, game-flow team
 * styling, the shot filter selection, recent plays, live or scoring event rows, and the recap
 * article. Which event lists are filled depends on whether the game is in progress.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.NhlGameEventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameEvents.NhlGameShotDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.GameFlowConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorState
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap.NhlLiveEventRowData

class NhlRecapState {
    private val gameStatsState: MutableState<VstSeasonStatsData?> = mutableStateOf(null)
    private val shotsState: MutableState<List<NhlGameShotDataModel>> = mutableStateOf(emptyList())
    private val gameFlowConfigState = mutableStateOf(GameFlowConfig())
    /**
     * A plain property rather than MutableState. The view model changes its fields in place and
     * replaces its filterConfig.
     */
    var shotChartSelectorState = ShotChartSelectorState()
    /**
     * The last three events, newest first, while the game is Started or at Halftime. It is emptied
     * at every other status.
     */
    private val playByPlayShotsState: MutableState<List<NhlGameEventDataModel>> = mutableStateOf(emptyList())
    /**
     * Filled while the game is in progress and emptied at other statuses.
     */
    private val liveEventsState: MutableState<List<NhlLiveEventRowData>> = mutableStateOf(emptyList())
    /**
     * Set only when the game is not in progress; live loads leave the previous value in place.
     */
    private val recapScoringEventsState: MutableState<List<NhlLiveEventRowData>> = mutableStateOf(emptyList())
    private val recapArticleState: MutableState<StoryDataModel?> = mutableStateOf(null)

    var gameStats by gameStatsState
    var shots by shotsState
    var gameFlowConfig by gameFlowConfigState
    var playByPlayShots by playByPlayShotsState
    var liveEvents by liveEventsState
    var recapScoringEvents by recapScoringEventsState
    var recapArticle by recapArticleState
}
