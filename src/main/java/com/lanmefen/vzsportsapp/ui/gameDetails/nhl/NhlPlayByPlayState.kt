/*
 * Holds play-by-play tab state in Compose MutableState: period labels, the selected period's
 * heading and index, and its events, which the view model lists newest first.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameDetails.NhlGameEventDataModel

class NhlPlayByPlayState {

    private val labelsState: MutableState<List<String>> = mutableStateOf(emptyList())
    private val currentPeriodNameState: MutableState<String> = mutableStateOf("")
    /**
     * -1 means no period has been chosen. loadData sets the index only while it is negative.
     */
    private val currentPeriodIndexState = mutableIntStateOf(-1)
    private val eventsState: MutableState<List<NhlGameEventDataModel>> = mutableStateOf(emptyList())

    var labels by labelsState
    var currentPeriodName by currentPeriodNameState
    var currentPeriodIndex by currentPeriodIndexState
    var events by eventsState
}
