/*
 * Step-two row for the chosen ticket and the dependants' tickets kept with it. It is a thin
 * wrapper that passes the view state into the shared DependantSection. Selection changes and the
 * list switch go straight back to the caller. The caller also holds the selected tickets and
 * whether the button is enabled, so this composable keeps no state of its own.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common.DependantSection

/** The member's chosen ticket, with the other tickets they can keep for their dependants. */
@Composable
internal fun DependantSelection(
    viewState: AssignSenderState.Step2.DependantSelection,
    selectedOtherTickets: List<Ticket>,
    onOtherDependantTicketsSelectionChanged: (Map<String, Boolean>) -> Unit,
    buttonEnabled: Boolean,
    onCancelPressed: () -> Unit,
    onConfirmPressed: (selectedTicket: Ticket, dependantTickets: List<Ticket>) -> Unit,
    onSwitchPressed: (Boolean) -> Unit
) {
    // onConfirm is wrapped so that the caller gets the view state's ticket first and the dependant
    // tickets that DependantSection confirms second. The edit flag comes from the view state, not
    // from the caller.
    DependantSection(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        text = viewState.ticket.title,
        confirmButtonText = stringResource(R.string.tickets_assign_confirm),
        confirmButtonEnabled = buttonEnabled,
        isEditOperation = viewState.isEditOperation(),
        onSelectedTicketsChanged = onOtherDependantTicketsSelectionChanged,
        availableDependantTickets = viewState.availableTickets,
        selectedTickets = selectedOtherTickets,
        onCancelTicketSelection = onCancelPressed,
        onConfirm = { onConfirmPressed(viewState.ticket, it) },
        isTicketsListVisible = viewState.isTicketsListVisible,
        onTicketsListSwitchChange = onSwitchPressed
    )
}
