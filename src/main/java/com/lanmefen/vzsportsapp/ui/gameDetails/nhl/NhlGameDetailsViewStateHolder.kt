/*
 * Holds the top-level screen values in Compose MutableState, exposed as delegated properties, so
 * writes from the view model recompose the readers. Per-tab state lives in nested holders created
 * once with this object. The holder starts with isLoading true until the first load clears it.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.GameInfoData
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.NbaGameDetailsToolbarDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class NhlGameDetailsViewStateHolder : VstBaseViewStateHolder(isLoading = true) {
    private val toolbarDataState: MutableState<NbaGameDetailsToolbarDataModel?> = mutableStateOf(null)
    val recapState = NhlRecapState()
    val preGameState = NhlPreGameState()
    val playByPlayState = NhlPlayByPlayState()
    val boxScoreState = NhlBoxScoreState()
    /**
     * Stays null when the load had no game info.
     */
    private val boxScoreTableStateState: MutableState<BoxScoreDataModel?> = mutableStateOf(null)
    private val gameInfoState: MutableState<GameInfoData?> = mutableStateOf(null)
    private val mediaStoriesState: MutableState<List<StoryDataModel>> = mutableStateOf(emptyList())
    private val teamNameSegmentsState: MutableState<List<String>> = mutableStateOf(emptyList())

    /**
     * The toolbar stays null until the first load finishes.
     */
    var toolbarData by toolbarDataState
    var boxScoreTableState by boxScoreTableStateState
    var gameInfo by gameInfoState
    var mediaStories by mediaStoriesState
    var teamNameSegments by teamNameSegmentsState
}
