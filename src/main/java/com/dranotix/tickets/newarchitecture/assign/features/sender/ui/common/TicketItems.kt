/*
 * Stateless composables for the assign screens' ticket lists and notices: a ticket row with an
 * action button, a greyed reference line, a summary of own and dependant seats, an empty-list
 * message and a modal sheet. Callers pass in all data and callbacks. The sheet's visibility is
 * governed by the SheetState the caller owns and by the caller ceasing to show it after onDismiss.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/** A ticket that can be picked, with the button that picks it. */
@Composable
internal fun TicketSelectable(ticket: Ticket, buttonText: String, onSelect: (Ticket) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = ticket.title, color = Color(0xFF121212), style = MaterialTheme.typography.bodyMedium)
        // The callback receives the same ticket the row displays, so one handler can serve a whole
        // list of rows.
        OutlinedButton(onClick = { onSelect(ticket) }, shape = RoundedCornerShape(4.dp)) {
            Text(text = buttonText)
        }
    }
}

/** A ticket shown for reference only. */
@Composable
internal fun TicketNonSelectable(ticket: Ticket) {
    // Uses the same muted colour as the dependant lines in TicketsSelectionSummary, so
    // reference-only tickets look alike across screens.
    Text(text = ticket.title, color = Color(0xFF646464), style = MaterialTheme.typography.bodyMedium)
}

/** The member's own ticket and the tickets of their dependants, once chosen. */
@Composable
internal fun TicketsSelectionSummary(ticket: Ticket, dependantTickets: List<Ticket>) {
    // The own seat comes first in the stronger style, and each dependant follows below a 4 dp gap
    // in smaller text. With an empty dependant list only the own seat is shown.
    Column(modifier = Modifier.padding(top = 8.dp)) {
        Text(text = ticket.title, color = Color(0xFF121212), style = MaterialTheme.typography.bodyMedium)
        dependantTickets.forEach {
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = it.title, color = Color(0xFF646464), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Shown in place of a ticket list when nothing can be picked; the text comes from string
 * resources, so it follows the device language.
 */
@Composable
internal fun NoTicketsAvailable() {
    Text(
        text = stringResource(R.string.tickets_assign_no_tickets_available),
        color = Color(0xFF646464),
        style = MaterialTheme.typography.bodyMedium
    )
}

/** A sheet with a title and a message, closed by dragging it away. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NotificationSheet(sheetState: SheetState, title: String, message: String, onDismiss: () -> Unit) {
    // onDismiss runs when the sheet is dragged away or the scrim is tapped. The sheet stays
    // composed until the caller stops showing it.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = Color.White) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, color = Color(0xFF121212), style = MaterialTheme.typography.titleLarge)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = message, color = Color(0xFF646464), style = MaterialTheme.typography.bodyMedium)
            // The trailing 32 dp gap leaves room below the message at the bottom of the sheet.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
