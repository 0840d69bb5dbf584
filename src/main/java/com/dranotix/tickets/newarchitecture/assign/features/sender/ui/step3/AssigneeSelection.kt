/*
 * Step-three row for one ticket: its title, then either the chosen contact's name or two buttons
 * for choosing one. It holds no state. The buttons send AssignSenderEvents through onEvent, and
 * the two nullable selection states passed in alone decide which branch shows.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState

/** The ticket being assigned: who it goes to, or the ways to choose them. */
@Composable
internal fun AssigneeSelection(
    ticket: Ticket,
    selectContact: AssignSenderState.Step3.AssigneeSelection.SelectContact?,
    contactSelected: AssignSenderState.Step3.AssigneeSelection.ContactSelected?,
    onEvent: (AssignSenderEvents) -> Unit
) {
    Column {
        Text(text = ticket.title, color = Color(0xFF121212), style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.height(4.dp))
        // The name shows only when a contact is chosen and no selection is under way. With both
        // states set the buttons win, and with neither set the buttons also show. For example,
        // contact "Ann Lee" with selectContact null shows "Ann Lee".
        if (contactSelected != null && selectContact == null) {
            Text(
                text = "${contactSelected.contact.firstName} ${contactSelected.contact.lastName}",
                color = Color(0xFF646464),
                style = MaterialTheme.typography.bodySmall
            )
        } else {
            Row {
                // The first button sends the enter-manually event in its mail form, and the second
                // sends the event that opens the member's contacts. The screen's state decides
                // where each one leads.
                TextButton(onClick = {
                    onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.UseMail)
                }) { Text(text = stringResource(R.string.tickets_assign_step3_enter_manually)) }
                TextButton(onClick = {
                    onEvent(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.AddFromMyContacts.Open)
                }) { Text(text = stringResource(R.string.tickets_assign_step3_from_my_contacts)) }
            }
        }
    }
}
