/*
 * Registers the pending transfers screen on a navigation graph under a fixed route, passing along
 * a view model and a navigator that the caller already holds.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.navigation.PendingAssignsNavigator
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.presentation.PendingAssignsViewModel
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen.PendingTransfersScreen

/**
 * Other code reaches this screen by navigating to this exact string.
 */
const val PENDING_TRANSFERS_ROUTE = "pending_transfers"

fun pendingTransfersNavGraph(
    navGraphBuilder: NavGraphBuilder,
    viewModel: PendingAssignsViewModel,
    navigator: PendingAssignsNavigator
) {
    // The same view model instance is reused on every visit, so its loaded data is kept for as
    // long as the caller holds it.
    navGraphBuilder.composable(PENDING_TRANSFERS_ROUTE) {
        PendingTransfersScreen(viewModel = viewModel, navigator = navigator)
    }
}
