/*
 * Loads one pending assignment's event details and exposes them to the details screen as a single
 * state flow. Each load resets the state to loading and cancels any load still running. It maps
 * the repository result into EventDetailUIModel, or into error text when the call fails or the
 * event carries no invite.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.transfer.inapp.details.domain.repository.EventDetailsRepository
import com.dranotix.tickets.transfer.inapp.details.ui.model.EventDetailUIModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * load sets at most one of details and error. The default, with both null and not loading, exists
 * only before the first load.
 */
data class AssignDetailsState(
    val details: EventDetailUIModel? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)

/** One pending assignment: its event and who sent the tickets, ready to be accepted. */
class AssignDetailsViewModel(private val repository: EventDetailsRepository) : ViewModel() {
    private val _viewState = MutableStateFlow(AssignDetailsState())
    val viewState: StateFlow<AssignDetailsState> = _viewState.asStateFlow()
    /**
     * Kept so a newer load can cancel an older one.
     */
    private var loadJob: Job? = null

    fun load(eventId: String, assignId: String, source: EventSource) {
        // Clears any previous details and error at once, so the screen shows only the progress
        // bar.
        _viewState.value = AssignDetailsState(isLoading = true)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // A missing invite source falls back to the requested source, and a missing order id
            // becomes empty. Failures become error text, e.g. a failed request shows its exception
            // message.
            val state = runCatching { repository.getEventDetails(eventId, assignId, source) }.fold(
                onSuccess = { details ->
                    val invite = details.invite
                    if (invite == null) AssignDetailsState(error = "no assignment $assignId for event $eventId")
                    else AssignDetailsState(details = EventDetailUIModel(
                        inviteId = invite.inviteId,
                        eventId = details.eventId,
                        orderId = invite.orderId.orEmpty(),
                        source = invite.source ?: source,
                        senderName = invite.senderFirstName,
                        senderLastName = invite.senderLastName,
                        senderEmail = invite.senderEmail,
                        ticketCount = invite.ticketCount,
                        eventName = details.eventName,
                        eventVenue = details.venue,
                        date = details.date,
                        eventImageLink = details.imageUrl,
                        streamingEvent = details.streamingEvent,
                        note = invite.note
                    ))
                },
                onFailure = { AssignDetailsState(error = it.message) }
            )
            // runCatching also catches the CancellationException of a cancelled job. ensureActive
            // rethrows it here, so a superseded load never overwrites the newer state.
            ensureActive()
            _viewState.value = state
        }
    }
}
