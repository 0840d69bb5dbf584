/*
 * Holds home and visitor box score data as Compose state, so composables reading either property
 * recompose when it is reassigned.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore.NbaBoxScoreTeamData

class NbaBoxScoreState {
    /**
     * Both teams' data start as null until assigned.
     */
    var homeData by mutableStateOf<NbaBoxScoreTeamData?>(null)
    var visitorData by mutableStateOf<NbaBoxScoreTeamData?>(null)
}
