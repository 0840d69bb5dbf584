/*
 * Rows of the events calendar list, each either a month block or a single event, with a string id
 * taken from the wrapped model and a type label.
 */
package com.lanmefen.vzsportsapp.ui.events

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarMonthConfig

sealed class VstEventsRow(val id: String, val type: String) {

    data class Month(val monthConfig: CalendarMonthConfig) : VstEventsRow(
        id = monthConfig.id.toString(),
        type = "month"
    )

    /**
     * Month and event ids come from different models, so the same id string can appear on both
     * kinds of row; type separates them.
     */
    data class Event(val data: EventDataModel) : VstEventsRow(
        id = data.id.toString(),
        type = "_event_"
    )
}
