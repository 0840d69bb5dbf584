/*
 * Places the shared Event card in compact mode, at a fixed width with 10 dp padding on each side.
 */
package com.lanmefen.vzsportsapp.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.events.Event

/**
 * One card of the home events carousel, [width] dp wide: the compact event card of the events
 * list, so only the card-wide click ([function], with the card's [index]) is offered; the details
 * and action callbacks belong to the full-size card's buttons.
 */
@Composable
fun EventCell(
    width: Float,
    index: Int,
    model: EventDataModel,
    config: VstColorConfig,
    onEventDetails: (EventDataModel) -> Unit,
    onEventAction: (EventDataModel) -> Unit,
    function: (EventDataModel, Int) -> Unit,
) {
    // Padding sits inside the width, so width 300 leaves 280 dp for the card. onBuyTicketsClicked
    // is wired to onEventAction and onBuyParkingClicked to onEventDetails; the card's own click is
    // wrapped to add the carousel index.
    Event(
        modifier = Modifier.width(width.dp).padding(horizontal = 10.dp),
        colorConfig = config,
        event = model,
        compact = true,
        onEventClicked = { function(it, index) },
        onBuyTicketsClicked = onEventAction,
        onBuyParkingClicked = onEventDetails,
    )
}
