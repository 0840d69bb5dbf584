/*
 * Opens event a1 of the arena venue and checks the details screen through its view model state. It
 * covers the loaded event and its description in the WebView, the ticket and parking links opening
 * in the browser, pull to refresh and going back to home.
 */
package com.lanmefen.vzsportsapp.ui.eventDetails

import android.webkit.WebView
import androidx.compose.runtime.snapshots.Snapshot
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An event of the venue app arena (vst://event?id=a1, stubs/app events/arena.json): its details, links, refresh and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstEventDetailsFragmentTest : ScreenTest() {

    @Test
    fun detailsShowTheDescriptionOpenTicketsAndParkingRefreshAndGoBack() {
        val activity = Screens.start("arena")
        val details = Screens.open<VstEventDetailsFragment>(activity, "vst://event?id=a1")
        val state = details.viewModel.state
        Screens.settle("event a1") { state.eventData != null && !state.isLoading }
        val event = state.eventData!!
        assertEquals("Winter concert", event.name)
        val description = details.requireView().findViewById<WebView>(R.id.description)
        // The description counts as shown once the WebView's last loadDataWithBaseURL call
        // included the event's description text.
        Screens.settle("description") { shadowOf(description).lastLoadDataWithBaseURL?.data?.contains(event.description) == true }

        // Earlier started activities are cleared, so browserUrls sees only the two links requested
        // below.
        shadowOf(activity).clearNextStartedActivities()
        details.viewModel.handleEvent(EventDetailsAction.OnTicketsClicked(event))
        details.viewModel.handleEvent(EventDetailsAction.OnBuyParkingClicked(event))
        val opened = Screens.browserUrls(activity, 2)
        // The URLs are compared as sets because the order in which the two activities start is not
        // asserted.
        assertEquals(setOf("http://localhost:8980/tickets/a1", "http://localhost:8980/parking/a1"), opened.toSet())

        // pull to refresh: the indicator shows while the event is asked for again, then hides
        var refreshing = false
        // The indicator may turn on and off between two polls of settle. A snapshot write observer
        // therefore records whether it was ever seen on during the refresh.
        val writes = Snapshot.registerGlobalWriteObserver { refreshing = refreshing || state.isPullToRefreshLoadingVisible }
        details.viewModel.handleBaseEvent(VstBaseEvent.Refresh(true))
        // eventData has to equal the event from before the refresh, so the reload must give back
        // the same data.
        Screens.settle("refreshed") { refreshing && !state.isPullToRefreshLoadingVisible && state.eventData == event }
        // The observer is global, so it is disposed before the test moves on.
        writes.dispose()

        details.viewModel.handleEvent(EventDetailsAction.OnBackClicked)
        Screens.settle("back at home") { activity.getRootNavController()?.currentDestination?.id == R.id.vstHomeFragment }
        assertTrue(Screens.shown(activity) !is VstEventDetailsFragment)
    }
}
