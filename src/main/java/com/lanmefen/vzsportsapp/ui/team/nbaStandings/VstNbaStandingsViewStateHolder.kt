/*
 * Compose-observable state for the NBA standings page. It starts in loading with pull to refresh
 * allowed, and any change to a property recomposes the readers of that property.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstNbaStandingsViewStateHolder : VstBaseViewStateHolder(
        isLoading = true,
        allowPullToRefresh = true,
    ) {

    var sponsor: VzMenuItem? by mutableStateOf(null)

    var currentSegmentType: VstNbaStandingsType by mutableStateOf(VstNbaStandingsType.Division)

    /**
     * Starts at 0, which matches the index of Division, the default currentSegmentType.
     */
    var currentSegmentId: Int by mutableIntStateOf(0)

    var tabs: List<VstNbaStandingsType> by mutableStateOf(emptyList())

    var rows: List<VstNbaStandingsRow> by mutableStateOf(emptyList())
}
