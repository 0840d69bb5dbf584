/*
 * Holds the Compose-observable state of the roster screen, starting in the loading state with
 * pull-to-refresh allowed; rosterConfig can be replaced after creation.
 */
package com.lanmefen.vzsportsapp.ui.team.roster

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

/**
 * View state holder for VstRosterFragment
 */
class VstRosterViewStateHolder(var rosterConfig: RosterConfig) :
    VstBaseViewStateHolder(
        isLoading = true,
        allowPullToRefresh = true
    ) {
    var sponsor: VzMenuItem? by mutableStateOf(null)
    /**
     * Starts empty, and Compose is notified only when a new list is assigned.
     */
    var players: List<PlayerDataModel> by mutableStateOf(listOf())
}
