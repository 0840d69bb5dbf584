/*
 * Holds the event details screen's state, which starts in loading, and keeps the loaded event in
 * Compose state so the UI redraws when it changes.
 */
package com.lanmefen.vzsportsapp.ui.eventDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class EventDetailsViewStateHolder: VstBaseViewStateHolder(
    isLoading = true
) {
    private val eventDataState: MutableState<EventDataModel?> = mutableStateOf(null)

    var eventData: EventDataModel?
        get() = eventDataState.value
        set(value) {
            eventDataState.value = value
        }
}
