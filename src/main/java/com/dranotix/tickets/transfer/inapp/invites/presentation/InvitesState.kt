package com.dranotix.tickets.transfer.inapp.invites.presentation

/** State of the member's pending in-app transfer invites; a new one is idle with no error. */
data class InvitesState(
    val isLoading: Boolean = false,
    val error: String? = null
)
