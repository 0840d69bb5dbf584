/*
 * Holds the observable Compose state for the game details screen: the team header, paired row
 * lists and one slider value per stat. Each property is backed by mutableStateOf, so assigning a
 * new value recomposes any composable that reads it. Every field starts empty or default, and
 * dataReady starts false.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsGoalScorer
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsPlayer
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSliderData
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSubstitution
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstGameDetailsViewStateHolder : VstBaseViewStateHolder(true, true) {
    /**
     * Starts false while the other fields still hold their empty defaults.
     */
    var dataReady by mutableStateOf(false)
    var homeTeamIcon by mutableStateOf("")
    var homeTeamName by mutableStateOf("")
    var visitTeamIcon by mutableStateOf("")
    var visitTeamName by mutableStateOf("")
    /**
     * Each Pair is one row with two nullable sides, so a row can be filled on one side only, for
     * example when one team has more scorers.
     */
    var scores by mutableStateOf<List<Pair<VstGameDetailsGoalScorer?, VstGameDetailsGoalScorer?>>>(emptyList())
    /**
     * Only assigning a new list triggers recomposition, because the List type allows no in-place
     * change.
     */
    var startingLineups by mutableStateOf<List<Pair<VstGameDetailsPlayer?, VstGameDetailsPlayer?>>>(emptyList())
    var substitutions by mutableStateOf<List<Pair<VstGameDetailsSubstitution?, VstGameDetailsSubstitution?>>>(emptyList())
    var bench by mutableStateOf<List<Pair<VstGameDetailsPlayer?, VstGameDetailsPlayer?>>>(emptyList())
    /**
     * Each stat starts as a default VstGameDetailsSliderData and is updated by assigning a new
     * instance.
     */
    var statShots by mutableStateOf(VstGameDetailsSliderData())
    var statsShotOnTarget by mutableStateOf(VstGameDetailsSliderData())
    var statPossession by mutableStateOf(VstGameDetailsSliderData())
    var statPassingAccuracy by mutableStateOf(VstGameDetailsSliderData())
    var statSaves by mutableStateOf(VstGameDetailsSliderData())
    var statCorners by mutableStateOf(VstGameDetailsSliderData())
    var statOffsides by mutableStateOf(VstGameDetailsSliderData())
    var statFouls by mutableStateOf(VstGameDetailsSliderData())
    var statYellowCards by mutableStateOf(VstGameDetailsSliderData())
    var statRedCards by mutableStateOf(VstGameDetailsSliderData())
}
