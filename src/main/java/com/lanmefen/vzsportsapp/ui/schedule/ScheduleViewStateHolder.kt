/*
 * Holds observable schedule screen state: list and calendar rows, the sponsor banner and the
 * selected tab. It also keeps one scroll state per tab.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class ScheduleViewStateHolder : VstBaseViewStateHolder(true, true) {
    /**
     * Assigning through these delegates notifies Compose readers to recompose.
     */
    var fullScheduleRows by mutableStateOf(emptyList<ScheduleRow>())
    var sponsorBanner by mutableStateOf<VzMenuItem?>(null)
    var currentTab by mutableStateOf(ScheduleTab.List)
    var calendarRows by mutableStateOf(emptyList<ScheduleRow>())

    /**
     * Created once per holder, so each tab keeps its own scroll position.
     */
    val fullScheduleListState = LazyListState()
    val calendarListState = LazyListState()
}
