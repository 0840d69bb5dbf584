/*
 * Holds Compose snapshot state for game details: a box score, a match-up section with its own
 * tabs, recap stories, play-by-play rows and a player stats section with its own tabs. Writing any
 * property notifies the composables that read it, and @Stable lets Compose rely on that.
 * loadingFlow is passed in and exposed as-is for callers to collect.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.GameInfoData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.VstSeasonStatsData
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playByPlay.VstPlayByPlayRow
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.GamePlayerStatsState
import com.lanmefen.vzsportsapp.ui.home.VstHomeRow
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

import kotlinx.coroutines.flow.Flow

@Stable
class GameDetailsViewStateHolder(val loadingFlow: Flow<Boolean>) : VstBaseViewStateHolder(true) {
    var boxScore by mutableStateOf<BoxScoreDataModel?>(null)

    var matchUpTeamsSegmentedTabs by mutableStateOf<List<String>>(emptyList())
    /**
     * Starts at -1, which matches no list index, so no tab counts as selected until one is set.
     */
    var matchUpCurrentSegmentIndex by mutableIntStateOf(-1)
    var matchUpLeaders by mutableStateOf<List<GameLeaderDataModel>>(emptyList())
    var matchUpSeasonStatsData by mutableStateOf<VstSeasonStatsData?>(null)
    var matchUpGameInfo by mutableStateOf<GameInfoData?>(null)

    var recapArticles by mutableStateOf<List<VstHomeRow.StoryBig>>(emptyList())
    /**
     * Unlike the other lists, this one is nullable, so null stays distinct from an empty list of
     * rows.
     */
    var driversEvents by mutableStateOf<List<VstPlayByPlayRow>?>(null)

    var playerStatsSegmentedTabs by mutableStateOf<List<String>>(emptyList())
    var playerStatsCurrentSegmentIndex by mutableIntStateOf(-1)
    var playerStatsState by mutableStateOf<GamePlayerStatsState?>(null)
}
