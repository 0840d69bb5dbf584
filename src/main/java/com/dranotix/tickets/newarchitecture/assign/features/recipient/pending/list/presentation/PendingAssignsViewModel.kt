/*
 * Loads the member's pending ticket assignments from the repository and exposes them as one
 * StateFlow holding the list, a loading flag and an error. A GetPendingAssigns event marks
 * loading, fetches in viewModelScope, then maps each repository item to a flat PendingAssignUI,
 * filling in fallbacks for missing fields.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.data.PendingAssignsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The only event; each one starts a fresh fetch.
 */
sealed class PendingAssignEvents {
    object GetPendingAssigns : PendingAssignEvents()
}

/** One pending assignment as the list shows it. */
data class PendingAssignUI(
    val assignId: String,
    val eventId: String,
    val source: EventSource,
    val eventTitle: String,
    val imageUrl: String?,
    val time: String,
    val venueName: String,
    val city: String,
    val ticketCount: Int
)

/**
 * assigns stays null until a fetch succeeds, so null means never loaded while an empty list means
 * nothing is pending.
 */
data class PendingAssignsState(
    val assigns: List<PendingAssignUI>? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)

/** The tickets assigned to the member that wait for them to accept. */
class PendingAssignsViewModel(private val repository: PendingAssignsRepository) : ViewModel() {
    private val _viewState = MutableStateFlow(PendingAssignsState())
    val viewState: StateFlow<PendingAssignsState> = _viewState.asStateFlow()

    fun onEvent(event: PendingAssignEvents) {
        when (event) {
            PendingAssignEvents.GetPendingAssigns -> load()
        }
    }

    private fun load() {
        // Set before launching so the loading state shows at once; a list already loaded is kept
        // during a reload and any earlier error is cleared.
        _viewState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // Any exception from the repository becomes a failed Result instead of escaping into
            // the scope.
            val result = runCatching { repository.getPendingAssigns() }
            // Two quick GetPendingAssigns events start two coroutines, and whichever finishes last
            // writes the state. On failure the old assigns stay and the error falls back to the
            // exception's toString when it has no message. For an item with no event and no ticket
            // count, the row gets the HOST source, an empty title, time, venue and city, a null
            // image and 0 tickets; time prefers mDateTime over mDateTimeUtc.
            _viewState.update { state ->
                result.fold(
                    onSuccess = { assigns ->
                        state.copy(isLoading = false, assigns = assigns.map { assign ->
                            PendingAssignUI(
                                assignId = assign.assignId,
                                eventId = assign.eventId,
                                source = assign.source ?: EventSource.HOST,
                                eventTitle = assign.event?.name.orEmpty(),
                                imageUrl = assign.event?.imageUrl,
                                time = assign.event?.date?.mDateTime ?: assign.event?.date?.mDateTimeUtc.orEmpty(),
                                venueName = assign.event?.venue.orEmpty(),
                                city = assign.event?.city.orEmpty(),
                                ticketCount = assign.ticketCount ?: 0
                            )
                        })
                    },
                    onFailure = { state.copy(isLoading = false, error = it.message ?: it.toString()) }
                )
            }
        }
    }
}
