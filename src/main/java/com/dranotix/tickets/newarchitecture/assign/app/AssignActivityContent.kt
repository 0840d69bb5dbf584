/*
 * Builds the assign screen's navigation host with two graphs, a pending transfers list and an
 * assign details screen, sharing one NavController. View models come from AssignInjector. Each
 * graph gets a navigator bound to the same controller, and the details navigator can also open an
 * artist's tickets through the bridge. After the host is set up, the activity may jump straight to
 * details based on its launch intent.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.core.navigation.AssignDetailsNavigatorImpl
import com.dranotix.tickets.newarchitecture.assign.core.navigation.PendingAssignsNavigatorImpl
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui.assignDetailsNavGraph
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.navigation.pendingTransfersNavGraph

@Composable
fun AssignActivityContent(activity: AssignActivity) {
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = "pending_transfers"
    ) {
        pendingTransfersNavGraph(
            navGraphBuilder = this,
            viewModel = AssignInjector.pendingAssignsListViewModel,
            navigator = PendingAssignsNavigatorImpl(navController = navController)
        )

        assignDetailsNavGraph(
            navGraphBuilder = this,
            viewModelProvider = lazy { AssignInjector.assignDetailsViewModel },
            navigator = AssignDetailsNavigatorImpl(
                activity = activity,
                navController = navController,
                navigateToTicketOnArtist = { psdkArtistId ->
                    AssignInjector.getPSDKBridge()?.openTicketsScreenByEvent(
                        psdkArtistId
                    )
                }
            )
        )
    }

    // This is not wrapped in an effect, so it runs on every recomposition of this composable,
    // after NavHost in the same pass.
    activity.navigateToAssignDetailsIfExtrasPresent(
        intent = activity.intent,
        navController = navController
    )

}
