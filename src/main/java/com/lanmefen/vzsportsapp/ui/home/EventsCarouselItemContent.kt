package com.lanmefen.vzsportsapp.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.events.Event

/**
 * Per-event cell content for the events carousel. Renders the
 * [EventDataModel] at the given index with a fixed width and forwards the
 * click callbacks; the event click also reports the cell index.
 */
internal fun eventsCarouselItemContent(
    items: List<Any?>,
    cellWidth: Dp,
    colorConfig: VstColorConfig,
    onBuyTicketsClicked: (EventDataModel) -> Unit,
    onBuyParkingClicked: (EventDataModel) -> Unit,
    onEventClicked: (EventDataModel, Int) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val modifier = Modifier
        .padding(horizontal = 7.dp)
        .width(cellWidth)
    val evt = items[index] as EventDataModel
    val onClick = remember { { e: EventDataModel -> onEventClicked(e, index) } }
    Event(
        modifier,
        colorConfig,
        evt,
        true,
        onClick,
        onBuyTicketsClicked,
        onBuyParkingClicked,
    )
}
