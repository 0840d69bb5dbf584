/*
 * Holds pre-game tab state in Compose MutableState: season team stats, the leaders for the
 * selected team, the selected segment and the preview article. The view model fills it only while
 * the game has not started.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData

class NhlPreGameState {
    private val teamStatsDataState: MutableState<VstSeasonStatsData?> = mutableStateOf(null)
    private val leadersState: MutableState<List<GameLeaderDataModel>> = mutableStateOf(emptyList())
    /**
     * 0 selects the visiting team's leaders; any other value selects the home team's.
     */
    private val segmentsSelectionIndexState = mutableIntStateOf(0)
    private val preGameArticleState: MutableState<StoryDataModel?> = mutableStateOf(null)

    var teamStatsData by teamStatsDataState
    var leaders by leadersState
    var segmentsSelectionIndex by segmentsSelectionIndexState
    var preGameArticle by preGameArticleState
}
