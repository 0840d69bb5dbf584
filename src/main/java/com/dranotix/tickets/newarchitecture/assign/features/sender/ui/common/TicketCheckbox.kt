/*
 * Draws one ticket as a full-width bordered card with a checkbox and the ticket title. The checked
 * state lives with the caller: the card only reports taps through onCheckedChange and shows
 * whatever isChecked it receives. isEnabled controls both whether taps are accepted and how the
 * checkbox looks. The title colour depends on the ticket's status.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * Custom layout for an individual Ticket's checkbox
 */
@Composable
internal fun TicketCheckbox(
    ticket: Ticket,
    isChecked: Boolean,
    isEnabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {

    // Taps are handled by the whole card rather than the checkbox. When isEnabled is false the
    // clickable modifier ignores taps, so onCheckedChange is never called.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = isEnabled) {
                // Reports the requested new state without changing anything itself, so the caller
                // must store it and pass it back as isChecked or the box will not change; for
                // example, isChecked false sends onCheckedChange(true).
                onCheckedChange(!isChecked)
            }, // Make the Card clickable
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, Color(0xFFD6D6D6))
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = isChecked,
                onCheckedChange = null,
                enabled = isEnabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xFF121212),
                    uncheckedColor = Color(0xFFBFBFBF),
                    checkmarkColor = Color.White
                )

            )

            Spacer(modifier = Modifier.width(8.dp)) // Add space between Checkbox and Column

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = ticket.title,
                    color =
                    if (ticket.status == Ticket.Status.AVAILABLE) {
                        Color(0xFF121212)
                    } else {
                        Color(0xFF646464)
                    },
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
