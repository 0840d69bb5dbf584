/*
 * Declares the callbacks the events screen calls when the user opens an event, buys tickets or
 * parking, picks a day or switches tabs.
 */
package com.lanmefen.vzsportsapp.ui.events

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseActions

interface VstEventsActions : VstBaseActions {

    fun onEventClicked(event: EventDataModel)

    fun onBuyTicketsClicked(event: EventDataModel)

    fun onBuyParkingClicked(event: EventDataModel)

    fun onDayChanged(dayKey: Long)

    fun onTabChanged(index: Int)
}
