/*
 * Holds the Compose-observable state for the NHL team stats screen. It starts in the loading state
 * with pull-to-refresh allowed.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlTeamStats

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreTableData
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstNhlTeamStatsViewStateHolder: VstBaseViewStateHolder(isLoading = true, allowPullToRefresh = true) {
    var sponsor by mutableStateOf<VzMenuItem?>(null)
    /**
     * Null here means no leaders are set. This differs from statsTableList, which starts as an
     * empty list.
     */
    var leaders by mutableStateOf<List<GameLeaderDataModel>?>(null)
    var statsTableList by mutableStateOf<List<NhlBoxScoreTableData>>(emptyList())
}
