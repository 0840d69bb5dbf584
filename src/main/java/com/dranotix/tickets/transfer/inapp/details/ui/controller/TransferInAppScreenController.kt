/*
 * Runs an invite accept through two collectors on the given scope. acceptTicket sends the request
 * and emits its Result to a shared flow, listenInvite turns each result into polling, and
 * observePolling maps the resulting state onto the screen. listenInvite and observePolling must be
 * started before acceptTicket, because the shared flow has no replay and drops a result when no
 * collector is waiting.
 */
package com.dranotix.tickets.transfer.inapp.details.ui.controller

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.transfer.inapp.acceptticket.remote.AcceptTicketApi
import com.dranotix.tickets.transfer.inapp.details.ui.interactions.EventDetailsUIActions
import com.dranotix.tickets.transfer.inapp.polling.AcceptInviteResponse
import com.dranotix.tickets.transfer.inapp.polling.remote.TransferPollingApi
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Accepting an invite: the accept request, then, while the back end completes the transfer,
 * polling at the rate it asks for until the transfer is accepted or refused.
 */
internal class TransferInAppScreenController(
    private val scope: CoroutineScope,
    private val acceptTicketApi: AcceptTicketApi,
    private val pollingApi: TransferPollingApi,
    private val uiActions: EventDetailsUIActions,
    private val onAccepted: () -> Unit,
    private val errorMessage: String
) {
    sealed class PollingState {
        object Idle : PollingState()
        object Polling : PollingState()
        object Accepted : PollingState()
        data class Failed(val message: String?) : PollingState()
    }

    /**
     * One buffer slot lets emit return without waiting while the collector is still busy with
     * earlier polling.
     */
    private val acceptResults = MutableSharedFlow<Result<AcceptInviteResponse>>(extraBufferCapacity = 1)
    val pollingState = MutableStateFlow<PollingState>(PollingState.Idle)

    fun acceptTicket(inviteId: String, eventId: String, orderId: String, source: EventSource) {
        uiActions.showLoading()
        // Reset to Idle first because a StateFlow skips a value equal to the current one. Without
        // the reset, a second Failed with the same message, or a second Accepted, would not reach
        // observePolling.
        pollingState.value = PollingState.Idle
        scope.launch {
            acceptResults.emit(runCatching { acceptTicketApi.acceptTicket(inviteId, eventId, orderId, source) })
        }
    }

    /** Turns each accept answer into polling, or into an error. */
    fun listenInvite() {
        scope.launch {
            // Results are handled one at a time, so a second accept result waits until the first
            // poll run ends.
            acceptResults.collect { result ->
                result.fold(
                    onSuccess = { response -> poll(response) },
                    onFailure = { pollingState.value = PollingState.Failed(it.message) }
                )
            }
        }
    }

    /** Shows the polling's outcome: accepted closes the screen, a failure shows the error. */
    fun observePolling() {
        scope.launch {
            pollingState.collect { state ->
                when (state) {
                    PollingState.Idle, PollingState.Polling -> Unit
                    PollingState.Accepted -> {
                        uiActions.showNormalState()
                        onAccepted()
                    }
                    is PollingState.Failed -> {
                        uiActions.showNormalState()
                        uiActions.showError(errorMessage)
                    }
                }
            }
        }
    }

    private suspend fun poll(response: AcceptInviteResponse) {
        // An answer without a polling key means the transfer completed at once.
        @Suppress("SENSELESS_COMPARISON")
        if (response.pollingKey == null || response.pollingKey.isBlank()) {
            pollingState.value = PollingState.Accepted
            return
        }
        pollingState.value = PollingState.Polling
        // At most MAX_POLLS requests are sent, each after waiting pollingRate ms, so even the
        // first poll is delayed. With a rate of 1000, the run gives up after about 20 seconds.
        repeat(MAX_POLLS) {
            delay(response.pollingRate)
            val state = try {
                pollingApi.poll(response.pollingKey)
            } catch (e: Exception) {
                pollingState.value = PollingState.Failed(e.message)
                return
            }
            when {
                state.isAccepted -> {
                    pollingState.value = PollingState.Accepted
                    return
                }
                // A null status counts as pending. Only a set status other than pending, accepted
                // or completed ends the run as a failure carrying that status.
                !state.isPending -> {
                    pollingState.value = PollingState.Failed(state.status)
                    return
                }
            }
        }
        // Every poll came back pending, so the run is reported as Failed with the pending status
        // as its message.
        pollingState.value = PollingState.Failed(TransferPollingResponse.STATUS_PENDING)
    }

    companion object {
        const val MAX_POLLS = 20
    }
}
