/*
 * Row for a ticket already given to an assignee: the ticket title and the assignee's name and
 * contact detail on the left, edit and delete icons on the right. Taps only call onEdit or
 * onDelete, so the caller decides what editing or taking the ticket back does.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step3

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState

/** A ticket that went to an assignee, with edit (another recipient) and delete (take it back). */
@Composable
internal fun ConfirmedAssignee(
    assignee: AssignSenderState.Step3.Confirmed.Assignee,
    onDelete: () -> Unit,
    onEdit: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width the icons leave. Long text therefore wraps
        // inside the column instead of pushing the icons off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = assignee.selectedTicket.title, color = Color(0xFF121212), style = MaterialTheme.typography.bodyMedium)
            Text(
                text = "${assignee.contact.firstName} ${assignee.contact.lastName} · ${assignee.contact.info}",
                color = Color(0xFF646464),
                style = MaterialTheme.typography.bodySmall
            )
        }
        Image(
            painter = painterResource(R.drawable.edit),
            contentDescription = "",
            modifier = Modifier.size(20.dp).clickable { onEdit() }
        )
        // The edit icon is 20 dp and the trash icon 24 dp, with an 8 dp gap between them.
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painter = painterResource(R.drawable.trash),
            contentDescription = "",
            modifier = Modifier.size(24.dp).clickable { onDelete() }
        )
    }
}
