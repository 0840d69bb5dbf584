/*
 * Shows the recipient's list of pending ticket transfers in a scaffold with a dark top bar. The
 * screen reads its list from the view model's state and asks for the list once when it first
 * enters composition. Each entry becomes a row. Tapping a row sets up the details dependencies
 * through AssignInjector and then navigates with the entry's ids. The bar's back button finishes
 * the hosting activity instead of popping a navigation stack.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.ui.getActivity
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.navigation.PendingAssignsNavigator
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.presentation.PendingAssignEvents
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.presentation.PendingAssignsViewModel

/**
 * Top bar with a fixed dark container and white title and back icon. The caller decides what
 * closing means through onClose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(onClose: () -> Unit) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.tickets_assign_pending_transfers),
                fontWeight = FontWeight.SemiBold,
            )
        },
        navigationIcon = {
            IconButton(onClick = onClose) {
                Icon(
                    painter = painterResource(R.drawable.assign_back_icon),
                    contentDescription = "Back",
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color(0xFF1F262E),
            titleContentColor = Color.White,
            navigationIconContentColor = Color.White,
        ),
    )
}

/**
 * The navigator is used only from row clicks. The view model supplies both the data and the
 * initial load.
 */
@Composable
fun PendingTransfersScreen(
    viewModel: PendingAssignsViewModel,
    navigator: PendingAssignsNavigator,
) {
    // Collecting as state recomposes the list each time the view model emits a new viewState.
    val viewState by viewModel.viewState.collectAsState()
    // getActivity can yield null. Row clicks check for that, while the close action casts it
    // directly.
    val activity = LocalContext.current.getActivity()

    // With a Unit key, the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(PendingAssignEvents.GetPendingAssigns)
    }

    // The top bar is wrapped in a Surface so it casts an 8dp shadow over the content. The content
    // column applies the scaffold's inner padding after its own 16dp padding.
    Scaffold(
        topBar = {
            Surface(
                shadowElevation = 8.dp,
                content = {
                    AppBar(onClose = { (activity as ComponentActivity).finish() })
                }
            )
        },
        content = { innerPadding: PaddingValues ->
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .padding(innerPadding),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null assigns list renders an empty column, the same as an empty list. Each
                // row's subtitle is built from the entry's time, venue and city through one
                // formatted string resource.
                viewState.assigns?.forEach { assign ->
                    PendingTransferItem(
                        assign.imageUrl,
                        assign.eventTitle,
                        stringResource(
                            R.string.tickets_assign_pending_transfers_event_details,
                            assign.time,
                            assign.venueName,
                            assign.city
                        ),
                        assign.ticketCount
                    ) {
                        // Details can only be opened once the bridge is set and an activity is available
                        AssignInjector.getPSDKBridge()?.let {
                            // Without an activity the click does nothing, because the details
                            // setup needs one.
                            activity?.let { activity ->
                                AssignInjector.initAssignDetails(
                                    activity = activity,
                                    psdkBridge = it
                                )
                                // Navigation runs only after initAssignDetails on the same click,
                                // so the details dependencies exist before the destination opens.
                                navigator.toPendingAssignDetails(
                                    assign.eventId,
                                    assign.assignId,
                                    assign.source
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}
