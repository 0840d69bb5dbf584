/*
 * Renders a collapsible picker of dependent tickets: a header row with a caller-controlled switch,
 * a subtitle, a checklist shown only while the switch is on, and cancel and confirm buttons.
 * Checkbox state lives in a remembered map from ticket id to checked flag, seeded from
 * selectedTickets. Every toggle replaces that map and reports it through onSelectedTicketsChanged.
 * On confirm, the map is turned back into tickets by filtering availableDependantTickets, so the
 * result keeps that list's order. The visible list hides non-AVAILABLE tickets unless they were
 * already selected, and areNoTicketsAvailable decides when an empty-state message replaces the
 * list.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.AssignTheme

/**
 * List visibility is not held here: the switch shows isTicketsListVisible and only reports
 * changes, so the caller must pass the new value back for the list to open or close.
 */
@Composable
fun DependantSection(
    modifier: Modifier,
    text: String,
    confirmButtonText: String,
    confirmButtonEnabled: Boolean = true,
    isEditOperation: Boolean,
    onSelectedTicketsChanged: ((Map<String, Boolean>) -> Unit)? = null,
    availableDependantTickets: List<Ticket>?,
    selectedTickets: List<Ticket>?,
    onCancelTicketSelection: () -> Unit,
    onConfirm: (List<Ticket>) -> Unit,
    isTicketsListVisible: Boolean = false,
    onTicketsListSwitchChange: (Boolean) -> Unit,
) {
    // remember has no keys, so the map reflects selectedTickets as of the first composition only;
    // for selected ids a and b it starts as {a=true, b=true}, and any ticket absent from the map
    // reads as unchecked.
    val selectedDependantTickets = remember {
        mutableStateOf(
            selectedTickets.orEmpty().associate { ticket ->
                ticket.id to true
            }
        )
    }

    ConstraintLayout(
        modifier = modifier
    ) {
        // The references stack the parts vertically: header row, subtitle, list column, then the
        // two buttons anchored below the list.
        val (
            ticketSelectorRow,
            dependantSectionTitle,
            ticketListWrapper,
            cancel,
            confirm
        ) = createRefs()

        Row(
            modifier = Modifier.fillMaxWidth().constrainAs(ticketSelectorRow) {
                top.linkTo(parent.top)
            },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(
                modifier = Modifier
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(color = Color(android.graphics.Color.parseColor("#121212")))
                        ) {
                            append(text)
                        }
                    },
                    style = MaterialTheme.typography.titleSmall
                )
            }

            Switch(checked = isTicketsListVisible,
                onCheckedChange = onTicketsListSwitchChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(0xFF014DE1),
                    uncheckedThumbColor = Color(0xFF9A9A9A),
                    uncheckedTrackColor = Color.White,
                    uncheckedBorderColor = Color(0xFFE1E1E1),
                    disabledCheckedTrackColor = Color.LightGray.copy(alpha = ContentAlpha.disabled),
                    disabledUncheckedThumbColor = Color(0xFF9A9A9A)
                ))

        }

        Text(
            text = stringResource(R.string.tickets_assign_dependant_sec),
            modifier = Modifier.constrainAs(dependantSectionTitle) {
                top.linkTo(ticketSelectorRow.bottom)
            },
            color = Color(0xff646464),
            style = MaterialTheme.typography.bodyMedium
        )

        Column(
            modifier = Modifier
                .constrainAs(
                    ticketListWrapper
                ) {
                    top.linkTo(dependantSectionTitle.bottom)
                },
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // When hidden, the column has no children, so the buttons sit right under the
            // subtitle; the selection map is kept, so confirming still returns earlier choices.
            if (isTicketsListVisible) {
                // This is true only when nothing is eligible and nothing was preselected: one
                // INELIGIBLE ticket with no selection shows the empty-state message, but a single
                // preselected ticket keeps this list branch.
                if (areNoTicketsAvailable(availableDependantTickets, selectedTickets)) {
                    NoTicketsAvailable()
                } else {
                    // Example: with A AVAILABLE, B INELIGIBLE and C INELIGIBLE but in
                    // selectedTickets, the list shows A and C. contains relies on Ticket equality,
                    // while the enabled check below compares ids.
                    val tickets = availableDependantTickets?.filterNot {
                        if (it.status != Ticket.Status.AVAILABLE) {
                            // we filter out those tickets that are not available unless they were already selected, in that case we want them to be displayed but disabled
                            !(selectedTickets ?: emptyList()).contains(it)
                        } else {
                            false
                        }
                    }

                    tickets.orEmpty().forEach { ticket ->
                        // we check if the current ticket is available to be manipulated (according to edit only scenarios and validity logic).
                        val checkboxEnabled = (isEditOperation && selectedTickets?.any { it.id == ticket.id } == true) || ticket.status == Ticket.Status.AVAILABLE

                        // Continuing the example, C is enabled only during an edit operation;
                        // otherwise it stays visible but locked in its initial checked state.
                        TicketCheckbox(
                            ticket = ticket,
                            isChecked = selectedDependantTickets.value.getOrDefault(
                                ticket.id,
                                false
                            ),
                            isEnabled = checkboxEnabled,
                            onCheckedChange = { isSelected ->
                                selectedDependantTickets.value = selectedDependantTickets.value.toMutableMap().apply {
                                    // A new map is assigned instead of mutating in place, so the
                                    // state change is observed and triggers recomposition. The
                                    // callback then receives the whole map, including seeded
                                    // entries and ids unchecked to false.
                                    this[ticket.id] = isSelected
                                }

                                onSelectedTicketsChanged?.invoke(
                                    selectedDependantTickets.value
                                )
                            }
                        )
                    }
                }
            }
        }

        TextButton(
            onClick = { onCancelTicketSelection() },
            modifier = Modifier.constrainAs(cancel) {
                top.linkTo(ticketListWrapper.bottom)
                // Tying the cancel button's bottom to the confirm button's bottom aligns the
                // bottom edges of the two buttons.
                bottom.linkTo(confirm.bottom)
                start.linkTo(parent.start)
            }
        ) {
        }

        // Only tickets present in availableDependantTickets and mapped to true are returned, in
        // that list's order. A selected ticket missing from that list is dropped, and a null list
        // yields an empty result.
        Button(
            onClick = {
                val selectedDependantTicketsInstance = selectedDependantTickets.value
                val selectedTickets = mutableListOf<Ticket>()
                val availableTickets = availableDependantTickets

                availableTickets?.filter { ticket ->
                    selectedDependantTicketsInstance[ticket.id] == true
                }?.forEach {
                    selectedTickets.add(it)
                }

                onConfirm(selectedTickets)
            },
            modifier = Modifier.constrainAs(confirm) {
                centerHorizontallyTo(parent)
                // This start link replaces the start set by centerHorizontallyTo, so the button is
                // centered between a point 16dp past the cancel button and the parent's end.
                start.linkTo(cancel.end, margin = 16.dp)
                // Anchoring to the parent bottom places the confirm button, and through its bottom
                // link also the cancel button, at the bottom of the section.
                bottom.linkTo(parent.bottom)
            },
            enabled = confirmButtonEnabled,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AssignTheme.colors.primaryContainer
            )
        ) {
            Text(
                confirmButtonText
            )
        }
    }
}

// Nothing can be listed when no ticket is eligible and none was selected before.
private fun areNoTicketsAvailable(
    availableDependantTickets: List<Ticket>?,
    selectedTickets: List<Ticket>?
): Boolean =
    (availableDependantTickets.isNullOrEmpty() ||
        availableDependantTickets.all { it.status == Ticket.Status.INELIGIBLE }) &&
        selectedTickets.isNullOrEmpty()
