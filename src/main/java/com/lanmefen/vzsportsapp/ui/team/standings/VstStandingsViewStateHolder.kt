/*
 * Holds the standings screen state in Compose snapshot state, so writes from the view model
 * recompose readers. It starts in loading with pull-to-refresh allowed, the Eastern segment
 * selected, and no sponsor or standings.
 */
package com.lanmefen.vzsportsapp.ui.team.standings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.standings.StandingsDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstStandingsViewStateHolder: VstBaseViewStateHolder(
    isLoading = true,
    allowPullToRefresh = true,
) {
    var currentSegmentType by mutableStateOf<VstStandingsType>(VstStandingsType.Eastern)
    var sponsor: VzMenuItem? by mutableStateOf(null)
    var standings: StandingsDataModel? by mutableStateOf(null)
}
