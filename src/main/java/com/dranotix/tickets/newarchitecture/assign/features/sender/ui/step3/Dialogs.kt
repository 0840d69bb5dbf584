/*
 * Two step-three dialogs. One is a bottom sheet that asks whether to cancel or carry out an
 * action. The other lists the picked contact's addresses and numbers so one can be chosen. Both
 * are stateless: the caller owns the sheet state and whether each dialog is shown. Neither removes
 * itself from the screen, so after a callback the caller has to stop showing it.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.AssignTheme

/** A question sheet: cancel, and an action when [onAction] is given. Dragging it away counts as [onDismiss]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CancelTransferDialog(
    sheetState: SheetState,
    title: String,
    message: String,
    cancelText: String,
    actionText: String,
    onCancel: () -> Unit,
    onAction: (() -> Unit)?,
    onDismiss: () -> Unit = onCancel
) {
    // Dragging the sheet away or tapping outside it calls onDismiss. onDismiss defaults to
    // onCancel, so dismissing counts as cancelling unless the caller passes a different handler.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = Color.White) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, color = Color(0xFF121212), style = MaterialTheme.typography.titleLarge)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = message, color = Color(0xFF646464), style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.height(16.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both buttons have weight 1f, so they split the row. When onAction is null, the
                // cancel button is the only weighted child and takes the full width.
                TextButton(onClick = onCancel, modifier = Modifier.weight(1f)) { Text(text = cancelText) }
                if (onAction != null) {
                    Button(
                        onClick = onAction,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AssignTheme.colors.primaryContainer)
                    ) { Text(text = actionText) }
                }
            }
            // The 32 dp spacer leaves room under the buttons at the bottom edge of the sheet.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/** The email addresses and phone numbers of the contact picked from the phone's contacts. */
@Composable
internal fun ContactSelectionDialog(
    contacts: List<Contact>,
    onSelectContact: (Contact) -> Unit,
    onDismiss: () -> Unit
) {
    // confirmButton is empty, so cancel is the only button and tapping an entry is the only way
    // forward. An empty contacts list leaves just the title and cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.tickets_assign_new_contacts_cancel_btn)) }
        },
        title = { Text(text = stringResource(R.string.tickets_assign_new_contacts_recipient_details)) },
        text = {
            Column {
                // Each entry is clickable across the full width. The 12 dp padding comes after
                // clickable in the chain, so the padded area also takes taps.
                contacts.forEach { contact ->
                    Text(
                        text = "${contact.firstName} ${contact.lastName} · ${contact.info}",
                        modifier = Modifier.fillMaxWidth().clickable { onSelectContact(contact) }.padding(vertical = 12.dp)
                    )
                }
            }
        }
    )
}
