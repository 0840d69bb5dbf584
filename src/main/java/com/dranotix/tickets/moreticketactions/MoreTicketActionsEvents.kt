/*
 * Passes the web page's requests to the screens as events on one process-wide SharedFlow with no
 * replay, so only collectors already subscribed receive an event. subscribeMoreTicketActions is
 * one such collector: it closes the transfer sheet on either close event and ignores the SMS
 * events.
 */
package com.dranotix.tickets.moreticketactions

import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.transfer.TmxTransferDialogView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** What the "more ticket actions" web page asks the app to do. */
object MoreTicketActionsEvents {
    sealed class Event {
        object CloseWebview : Event()
        data class CloseWithDeeplink(val deeplink: String?) : Event()
        data class LaunchSmsTransfer(val orderIds: String) : Event()
        data class ComposeSms(val smsText: String) : Event()
    }

    /**
     * Up to eight events can wait for a slow collector before emit suspends; with no collector at
     * all, an event is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 8)
    val events: SharedFlow<Event> = mutableEvents

    suspend fun closeWebview() = mutableEvents.emit(Event.CloseWebview)
    suspend fun closeWithDeeplink(deeplink: String?) = mutableEvents.emit(Event.CloseWithDeeplink(deeplink))
    suspend fun launchSmsTransfer(orderIds: String) = mutableEvents.emit(Event.LaunchSmsTransfer(orderIds))
    suspend fun composeSms(smsText: String) = mutableEvents.emit(Event.ComposeSms(smsText))
}

/** The ticket ids of these tickets, in order. */
fun getTicketIdsFromEventTickets(tickets: List<TmxEventTicketsResponseBody.EventTicket>): List<String> =
    tickets.mapNotNull { it.mTicketId }

/** The transfer sheet closes when the actions page closes itself. */
fun subscribeMoreTicketActions(sheet: TmxTransferDialogView) {
    // Collection runs in the sheet's lifecycle scope and stops when the sheet is destroyed.
    sheet.lifecycleScope.launch {
        MoreTicketActionsEvents.events.collect { event ->
            when (event) {
                MoreTicketActionsEvents.Event.CloseWebview,
                is MoreTicketActionsEvents.Event.CloseWithDeeplink -> sheet.dismissAllowingStateLoss()
                is MoreTicketActionsEvents.Event.LaunchSmsTransfer,
                is MoreTicketActionsEvents.Event.ComposeSms -> Unit
            }
        }
    }
}
