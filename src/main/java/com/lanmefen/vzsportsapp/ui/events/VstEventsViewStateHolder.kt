/*
 * Holds the observable UI state of the events screen together with the actions callback the UI
 * calls. Every property is backed by mutableStateOf, so Compose readers recompose when it changes.
 */
package com.lanmefen.vzsportsapp.ui.events

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.schedule.ScheduleTab
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

/**
 * Starts in the loading state with pull-to-refresh enabled.
 */
class VstEventsViewStateHolder(val actions: VstEventsActions) :
    VstBaseViewStateHolder(isLoading = true, allowPullToRefresh = true) {
    var sponsorBanner: VzMenuItem? by mutableStateOf(null)
    var currentTab by mutableStateOf(ScheduleTab.List)
    /**
     * Events grouped under string keys; empty until data is assigned.
     */
    var eventsMap by mutableStateOf<Map<String, List<EventDataModel>>>(emptyMap())
    var calendarList by mutableStateOf<List<VstEventsRow>>(emptyList())
}
