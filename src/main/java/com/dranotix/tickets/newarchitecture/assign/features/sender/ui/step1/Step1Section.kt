/*
 * Draws the first step card of the sender assignment flow. It shows a step label, then an
 * attendance question built from the event name, then the yes/no options or the confirmed summary,
 * depending on which nullable part of the Step1 state is set. Each choice and each warning
 * dismissal goes up as an AssignSenderEvents value through onEvent. The only state this composable
 * remembers is the bottom sheet state. When the options state asks for the transfer flow, it calls
 * the navigator and then sends a reset event so the request can be cleared.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.ui.WarningSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.navigation.AssignSenderNavigator
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Step1Section(
    viewState: AssignSenderState.Step1,
    onEvent: (event: AssignSenderEvents) -> Unit,
    navigator: AssignSenderNavigator
) {
    // Both warning sheets below share this one sheet state. With skipPartiallyExpanded set to
    // false, the sheet may rest at its partially expanded position.
    val bottomBarState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(10.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The thin strip across the top of the card only appears when isCompleted is true.
            // Otherwise the card begins directly with the padded content.
            if (viewState.isCompleted) {
                Box(
                    Modifier
                        .height(6.dp)
                        .fillMaxWidth()
                        .background(Color(android.graphics.Color.parseColor("#19a469")))
                )
            }
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.tickets_assign_step1),
                    color = Color(android.graphics.Color.parseColor("#646464")),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The message is a formatted string resource, and eventName fills its argument.
                Text(
                    text = stringResource(
                        id = R.string.tickets_assign_step1_attendance_message,
                        viewState.eventName
                    ),
                    color = Color(android.graphics.Color.parseColor("#121212")),
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(20.dp))

                // This section renders only when options is non-null. The flags on that same
                // object decide which warnings show and whether to navigate. If confirmed is also
                // non-null, both sections render, with options first.
                viewState.options?.let {
                    Options(
                        onYes = { onEvent(AssignSenderEvents.OnAttending.Yes) },
                        onNo = { onEvent(AssignSenderEvents.OnAttending.No) }
                    )

                    // The sheet stays in the tree for as long as showTransferDisabled is true.
                    // Dismissing it only sends an event, so it disappears once the new state
                    // clears the flag.
                    if (it.showTransferDisabled) {
                        WarningSheet(
                            sheetState = bottomBarState,
                            title = stringResource(R.string.tickets_assign_transfer_disabled_title),
                            message = stringResource(R.string.tickets_assign_transfer_disabled_msg),
                            buttonText = stringResource(R.string.tickets_assign_ok),
                            onDismiss = {
                                onEvent(AssignSenderEvents.OnAttending.DismissTransferDisabledWarning)
                            }
                        )
                    }

                    // This sheet follows the same pattern, driven by showUnableToUnassign. If both
                    // flags are true together, two sheets share bottomBarState.
                    if (it.showUnableToUnassign) {
                        WarningSheet(
                            sheetState = bottomBarState,
                            title = stringResource(R.string.tickets_assign_step1_unable_unassign),
                            message = stringResource(R.string.tickets_assign_step1_unable_unassign_msg),
                            buttonText = stringResource(R.string.tickets_assign_ok_gotit),
                            onDismiss = {
                                onEvent(AssignSenderEvents.OnAttending.DismissUnableToUnassignWarning)
                            }
                        )
                    }

                    // Navigation runs right in composition, and OnResetNavigations follows at once
                    // so the state can clear goToTransferFlow. Until the flag is cleared, any
                    // recomposition reaches this branch again.
                    if (it.goToTransferFlow) {
                        navigator.toTransfer()
                        onEvent(AssignSenderEvents.OnResetNavigations)

                    }
                }

                // The confirmed summary shows whenever confirmed is non-null. Its edit action
                // sends Reset, which hands the state holder the choice of returning to the
                // options.
                viewState.confirmed?.let {
                    Confirmed(
                        onEdit = {
                            onEvent(AssignSenderEvents.OnAttending.Reset)
                        }
                    )
                }
            }
        }
    }
}
