/*
 * Observable state for the stat-leaders screen. It starts loading with pull-to-refresh allowed,
 * and holds the sponsor banner item and the leader rows that the view model replaces after each
 * load.
 */
package com.lanmefen.vzsportsapp.ui.team.statLeaders

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.statLeaders.VstStatLeaderDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstStatLeadersViewStateHolder : VstBaseViewStateHolder(
    isLoading = true, allowPullToRefresh = true
) {

    var sponsor by mutableStateOf<VzMenuItem?>(null)

    var leadersList by mutableStateOf(emptyList<VstStatLeaderDataModel>())
}
