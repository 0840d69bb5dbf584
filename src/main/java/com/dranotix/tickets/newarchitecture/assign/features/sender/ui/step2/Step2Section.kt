/*
 * Draws the second step of the sender's assign flow as a Compose card, built entirely from an
 * AssignSenderState.Step2 snapshot. Every user action goes upward through onEvent, so the function
 * never changes state itself. The card body shows one of three things: a summary of an already
 * confirmed ticket with edit and delete icons, an inline dependant-selection editor for the single
 * ticket being chosen or edited, or a list of available tickets to pick from. Warning sheets are
 * shown while their state flags are true and close only by sending dismiss events, which leaves it
 * to the state holder to clear those flags.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.ui.WarningSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common.TicketSelectable
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common.TicketsSelectionSummary

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Step2Section(
    viewState: AssignSenderState.Step2,
    onEvent: (AssignSenderEvents) -> Unit
) {
    // Both WarningSheet calls below share this one sheet state. Setting skipPartiallyExpanded to
    // false lets the sheet rest half open as well as fully expanded.
    val warningSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // The sheet is drawn on every recomposition while this flag stays true. Dismissing it only
    // sends OnDismissEditInProgressWarning, so it disappears only once a new state arrives with
    // the flag cleared.
    if (viewState.showEditInProgressWarning) {
        WarningSheet(
            sheetState = warningSheetState,
            title = stringResource(R.string.tickets_assign_edit_in_progress_warning_title),
            message = stringResource(R.string.tickets_assign_edit_in_progress_warning_message),
            buttonText = stringResource(R.string.tickets_assign_ok),
            onDismiss = {
                onEvent.invoke(AssignSenderEvents.OnOwner.TicketConfirmed.OnDismissEditInProgressWarning)
            }
        )
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top strip is added only when isCompleted() returns true, which marks the step as
            // finished without changing the rest of the layout.
            if (viewState.isCompleted()) {
                Box(
                    modifier = Modifier
                        .height(6.dp)
                        .fillMaxWidth()
                        .background(Color(android.graphics.Color.parseColor("#19a469")))
                )
            }
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(id = R.string.tickets_assign_step2),
                    color = Color(android.graphics.Color.parseColor("#646464")),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight of 1f makes the title take all width the icons leave free, so the
                    // edit and trash icons sit at the right edge of the row.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.tickets_assign_step2_select_your_ticket),
                        color = Color(android.graphics.Color.parseColor("#121212")),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The null-safe check treats a missing dependantSelection as not editing. With
                    // confirmed set and dependantSelection null, the icons show. With confirmed
                    // set and an edit in progress, they hide, and the body below falls through to
                    // the editor branch.
                    if (viewState.confirmed != null && !(viewState.dependantSelection?.isEditOperation() == true)) {
                        Image(
                            modifier = Modifier
                                .size(20.dp)
                                .clickable {
                                    // Inside this branch confirmed was checked as non-null, so the
                                    // event can carry its selectedTicket directly.
                                    onEvent.invoke(
                                        AssignSenderEvents.OnOwner.TicketConfirmed.Edit(
                                            ticket = viewState.confirmed.selectedTicket
                                        )
                                    )
                                },
                            painter = painterResource(id = R.drawable.edit),
                            contentDescription = "",
                            contentScale = ContentScale.FillHeight
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Image(
                            modifier = Modifier
                                .size(24.dp)
                                .clickable {
                                    // Reset carries no ticket; the state holder must know for
                                    // itself which confirmed ticket to clear.
                                    onEvent.invoke(AssignSenderEvents.OnOwner.TicketConfirmed.Reset)
                                },
                            painter = painterResource(id = R.drawable.trash),
                            contentDescription = "",
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // This repeats the header condition, so the summary and the edit and trash icons
                // always show together. The else branch therefore covers both a fresh selection
                // and the editing of a confirmed ticket.
                if (viewState.confirmed != null && !(viewState.dependantSelection?.isEditOperation() == true)) {
                    // Within run, selectedTicket, dependantTickets and showUnableToUnassignWarning
                    // are read from the confirmed value.
                    viewState.confirmed.run {
                        TicketsSelectionSummary(
                            ticket = selectedTicket,
                            dependantTickets = dependantTickets
                        )
                        //deselect warning.
                        if (showUnableToUnassignWarning) {
                            // This sheet reuses warningSheetState. It is dismissed only through
                            // DismissUnassignTicketWarning, so it stays up until
                            // showUnableToUnassignWarning turns false in a later state.
                            WarningSheet(
                                sheetState = warningSheetState,
                                title = stringResource(id = R.string.tickets_assign_step2_unable_unassign),
                                message = stringResource(id = R.string.tickets_assign_step2_unable_unassign_msg),
                                buttonText = stringResource(id = R.string.tickets_assign_ok_gotit),
                                onDismiss = {
                                    onEvent.invoke(AssignSenderEvents.OnOwner.TicketConfirmed.DismissUnassignTicketWarning)
                                }
                            )
                        }
                    }
                } else {
                    // The index is used only to decide whether a divider follows a ticket.
                    viewState.tickets.forEachIndexed { index, ticket ->
                        if (viewState.dependantSelection != null) {
                            // While a dependant selection is active, the loop draws nothing except
                            // the editor for the matching ticket. With tickets A, B and C and a
                            // selection on B, only B's editor appears.
                            viewState.dependantSelection.run {
                                // The lambda's own ticket parameter shadows the receiver's member
                                // inside run, so this.ticket is needed to reach the selection's
                                // ticket.
                                if (ticket.id == this.ticket.id) {
                                    // The editor is seeded with preselectedTickets. Each change of
                                    // the other tickets is reported as
                                    // SelectedDependantTicketsChanged, and the confirm button is
                                    // enabled or disabled from isConfirmButtonEnabled() on each
                                    // recomposition.
                                    DependantSelection(
                                        viewState = viewState.dependantSelection,
                                        selectedOtherTickets = preselectedTickets,
                                        onOtherDependantTicketsSelectionChanged = { tickets ->
                                            onEvent.invoke(AssignSenderEvents.OnOwner.TicketSelected.SelectedDependantTicketsChanged(tickets))
                                        },
                                        buttonEnabled = this.isConfirmButtonEnabled(),
                                        onCancelPressed = {
                                            onEvent.invoke(AssignSenderEvents.OnOwner.TicketSelected.Cancel)
                                        },
                                        onConfirmPressed = { selectedTicket, dependantTickets ->
                                            if (viewState.dependantSelection.isEditOperation()) {
                                                // In edit mode both the earlier preselectedTickets
                                                // and the newly chosen set are sent, so the receiver
                                                // gets the old and new choices in one event.
                                                onEvent.invoke(
                                                    AssignSenderEvents.OnOwner.TicketSelected.Edit(
                                                        ticket = selectedTicket,
                                                        preselectedTickets = viewState.dependantSelection.preselectedTickets,
                                                        newlySelectedTickets = dependantTickets
                                                    )
                                                )
                                            } else {
                                                // On a first selection, only the chosen ticket and
                                                // its dependants are sent.
                                                onEvent.invoke(
                                                    AssignSenderEvents.OnOwner.TicketSelected.Confirm(
                                                        ticket = selectedTicket,
                                                        dependantTickets = dependantTickets
                                                    )
                                                )
                                            }
                                        },
                                        onSwitchPressed = { state ->
                                            onEvent.invoke(AssignSenderEvents.OnOwner.TicketSelected.SwitchTicketsVisibility(state))
                                        }
                                    )
                                }
                            }
                        } else {
                            // With no active selection, only AVAILABLE tickets are drawn, and
                            // tickets with any other status are skipped entirely.
                            if (ticket.status == Ticket.Status.AVAILABLE) {
                                TicketSelectable(
                                    ticket = ticket,
                                    buttonText = stringResource(id = R.string.tickets_assign_step2_my_ticket),
                                    onSelect = { ticket ->
                                        onEvent.invoke(
                                            AssignSenderEvents.OnOwner.SelectTicket.Click(ticket)
                                        )
                                    }
                                )
                                // The check counts positions in the full list, not only among
                                // available tickets. With tickets A (available) and B (not
                                // available), A is at index 0, which is below 1, so A gets a
                                // divider even though B is never drawn.
                                if (index < viewState.tickets.size - 1) {
                                    Divider(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 8.dp, bottom = 8.dp),
                                        color = Color(android.graphics.Color.parseColor("#d6d6d6"))
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
