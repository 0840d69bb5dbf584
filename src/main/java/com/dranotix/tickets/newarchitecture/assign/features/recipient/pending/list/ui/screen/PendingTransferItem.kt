/*
 * Draws one row of the pending list as a white card with a square image on the left and three text
 * lines on the right: title, details and a pluralised ticket count. The caller builds the details
 * text and handles clicks; the item holds no state of its own.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dranotix.tickets.R

/** One pending assignment: the event's image, title, when and where, and how many tickets. */
@Composable
fun PendingTransferItem(
    imageUrl: String?,
    title: String,
    details: String,
    ticketCount: Int,
    onClick: () -> Unit
) {
    // The whole card is the click target, not only its text.
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(modifier = Modifier.padding(12.dp)) {
            // A null contentDescription marks the image as decorative, so screen readers skip it;
            // the size is fixed at 56dp whatever the image's shape.
            AsyncImage(model = imageUrl, contentDescription = null, modifier = Modifier.size(56.dp))
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                // Text colours are fixed values rather than theme colours, so they do not follow a
                // dark theme.
                Text(text = title, color = Color(0xFF121212), style = MaterialTheme.typography.titleMedium)
                Text(text = details, color = Color(0xFF646464), style = MaterialTheme.typography.bodySmall)
                // ticketCount both chooses the plural form and fills the placeholder, so in
                // English 1 uses the singular entry and 3 the plural one.
                Text(
                    text = pluralStringResource(R.plurals.tickets_assign_pending_tickets, ticketCount, ticketCount),
                    color = Color(0xFF646464),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
