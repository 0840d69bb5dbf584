/*
 * Registers the pending-assignment details destination in a Compose navigation graph and draws its
 * screen. The route carries event id, assign id and source as path segments: assignDetailsRoute
 * writes them and the destination reads them back. The screen asks the shared view model to load
 * when it enters composition. It renders whatever state comes back and forwards close, accept and
 * view-event taps to the navigator.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.navigation.AssignDetailsNavigator
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.presentation.AssignDetailsViewModel
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen.AppBar

/**
 * No navArguments are declared, so every segment arrives as a string.
 */
const val ASSIGN_DETAILS_ROUTE = "assign_details/{eventId}/{assignId}/{source}"

/**
 * For event E1, assign A9 and source HOST this gives assign_details/E1/A9/HOST.
 */
fun assignDetailsRoute(eventId: String, assignId: String, source: EventSource) = "assign_details/$eventId/$assignId/${source.name}"

/**
 * The Lazy is read inside the destination, so the view model is fetched only when the details are
 * first composed.
 */
fun assignDetailsNavGraph(
    navGraphBuilder: NavGraphBuilder,
    viewModelProvider: Lazy<AssignDetailsViewModel>,
    navigator: AssignDetailsNavigator
) {
    navGraphBuilder.composable(ASSIGN_DETAILS_ROUTE) { entry ->
        val args = entry.arguments
        AssignDetailsScreen(
            viewModel = viewModelProvider.value,
            eventId = args?.getString("eventId").orEmpty(),
            assignId = args?.getString("assignId").orEmpty(),
            source = runCatching { EventSource.valueOf(args?.getString("source").orEmpty()) }.getOrDefault(EventSource.HOST),
            navigator = navigator
        )
    }
}

@Composable
private fun AssignDetailsScreen(
    viewModel: AssignDetailsViewModel,
    eventId: String,
    assignId: String,
    source: EventSource,
    navigator: AssignDetailsNavigator
) {
    val viewState by viewModel.viewState.collectAsState()
    // Keyed on both ids, so recomposition doesn't reload, while new ids do. It runs again whenever
    // the screen re-enters composition.
    LaunchedEffect(eventId, assignId) { viewModel.load(eventId, assignId, source) }
    Column {
        // Closing goes through the navigator, which pops back to the list or finishes the
        // activity.
        AppBar(onClose = { navigator.back() })
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (viewState.isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            viewState.error?.let { Text(text = it, color = Color(0xFFD0021B)) }
            viewState.details?.let { details ->
                Text(text = details.eventName.orEmpty(), style = MaterialTheme.typography.titleLarge)
                Text(text = details.eventVenue.orEmpty(), color = Color(0xFF646464))
                // Only non-null parts are joined, so a sender with a first name alone shows that
                // name with no trailing space.
                Text(
                    text = stringResource(R.string.tickets_assign_pending_sent_by,
                        listOfNotNull(details.senderName, details.senderLastName).joinToString(" ")),
                    color = Color(0xFF646464)
                )
                // A null count is shown as zero. The count both picks the plural form and fills
                // the format argument.
                val count = details.ticketCount ?: 0
                Text(text = pluralStringResource(R.plurals.tickets_assign_pending_tickets, count, count))
                details.note?.let { Text(text = it, style = MaterialTheme.typography.bodyMedium) }
                // Accept hands the loaded model to the navigator unchanged.
                Button(onClick = { navigator.toAccept(details) }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(4.dp)) {
                    Text(text = stringResource(R.string.tickets_assign_pending_accept))
                }
                TextButton(onClick = { navigator.toEventTickets(details.eventId) }) {
                    Text(text = stringResource(R.string.tickets_assign_pending_view_event))
                }
            }
        }
    }
}
