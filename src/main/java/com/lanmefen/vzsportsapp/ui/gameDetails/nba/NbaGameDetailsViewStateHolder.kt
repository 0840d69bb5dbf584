/*
 * Holds the Compose-observable state of the NBA game details screen: a few top-level values plus
 * one state object per section, each created once with the holder.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class NbaGameDetailsViewStateHolder : VstBaseViewStateHolder(
    isLoading = true
) {

    /**
     * Each var here is backed by mutableStateOf, so assigning it recomposes the composables that
     * read it.
     */
    var toolbarData: NbaGameDetailsToolbarDataModel? by mutableStateOf(null)

    /** Indicates whether the game has not started yet */
    var isPreGame: Boolean? by mutableStateOf(null)

    var boxScoreTableState: BoxScoreDataModel? by mutableStateOf(null)

    var mediaStories: List<StoryDataModel> by mutableStateOf(listOf())

    /**
     * The section holders are vals: their fields change, but the objects are never replaced.
     */
    val matchUpState: NbaMatchUpState = NbaMatchUpState()

    val overviewState: NbaOverviewState = NbaOverviewState()

    val playByPlayState: NbaPlayByPlayState = NbaPlayByPlayState()

    val boxScoreState: NbaBoxScoreState = NbaBoxScoreState()

}
