/*
 * Provides the assign feature's modal warning sheet and a helper that finds the hosting activity
 * from a composable's context. The sheet holds no state: a swipe down, a tap outside and its
 * button all call the same onDismiss. The caller therefore owns the sheet state and must stop
 * showing the sheet in every case. getActivity unwraps ContextWrapper layers recursively until it
 * meets a ComponentActivity, and answers null for a context that is neither.
 */
package com.dranotix.tickets.newarchitecture.assign.common.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.AssignTheme

/** A bottom sheet that tells the member why something can't be done, with one button that closes it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WarningSheet(
    sheetState: SheetState,
    title: String,
    message: String,
    buttonText: String,
    onDismiss: () -> Unit
) {
    // The white container is set explicitly rather than taken from the theme, so the sheet looks
    // the same under any host theme.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = Color.White) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, color = Color(0xFF121212), style = MaterialTheme.typography.titleLarge)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = message, color = Color(0xFF646464), style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.height(16.dp))
            // Same callback as onDismissRequest, so tapping the button and swiping the sheet away
            // can't be told apart by the caller.
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AssignTheme.colors.primaryContainer)
            ) {
                Text(text = buttonText)
            }
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/** The activity a composable runs in, looked up through the context wrappers. */
fun Context.getActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
