/*
 * Holds the standings screen's state in Compose snapshot state, so composables that read a
 * property recompose when it is reassigned.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstNhlStandingsViewStateHolder: VstBaseViewStateHolder(true, true) {
    var sponsor by mutableStateOf<VzMenuItem?>(null)
    /**
     * Starts on Division at index 0, which matches Division's id, while tabs and table data start
     * empty.
     */
    var currentSegmentType by mutableStateOf(VstNhlStandingsType.Division)
    var currentSegmentIndex by mutableIntStateOf(0)
    var tabs by mutableStateOf<List<VstNhlStandingsType>>(emptyList())
    var standingsTableDataList by mutableStateOf<List<NhlStandingsTableData>>(emptyList())
}
