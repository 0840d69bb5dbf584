/*
 * One-shot effects from the events view model, which the fragment turns into navigation.
 */
package com.lanmefen.vzsportsapp.ui.events

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel

sealed interface VstEventsEffect {
    class OpenEventDetails(val event: EventDataModel) : VstEventsEffect
}
