/*
 * Yes/no buttons for whether the member attends, and the row that replaces them once the member
 * answers. Both composables only draw and report taps. The caller keeps the answer and chooses
 * which one to show.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.AssignTheme

/** Will the member attend: yes or no. */
@Composable
internal fun Options(onYes: () -> Unit, onNo: () -> Unit) {
    // Both buttons take weight 1f, so they split the width left after the 8 dp gap equally,
    // whatever their label lengths. The filled button is the yes answer.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(
            onClick = onYes,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AssignTheme.colors.primaryContainer)
        ) { Text(text = stringResource(R.string.tickets_assign_step1_yes)) }
        OutlinedButton(onClick = onNo, modifier = Modifier.weight(1f), shape = RoundedCornerShape(4.dp)) {
            Text(text = stringResource(R.string.tickets_assign_step1_no))
        }
    }
}

/** The answer was given; it can be changed. */
@Composable
internal fun Confirmed(onEdit: () -> Unit) {
    // SpaceBetween keeps the confirmation text at the start and the edit button at the end.
    // Tapping edit only calls onEdit; showing the yes/no buttons again is up to the caller.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.tickets_assign_step1_confirmed),
            color = Color(0xFF121212),
            style = MaterialTheme.typography.bodyMedium
        )
        TextButton(onClick = onEdit) { Text(text = stringResource(R.string.tickets_assign_edit)) }
    }
}
