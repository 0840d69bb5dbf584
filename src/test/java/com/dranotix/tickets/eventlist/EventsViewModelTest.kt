/*
 * Checks EventsViewModel.loadEvents against the local tickets server, recording each helper
 * callback as a string in seen so that the kind and order of outcomes can be compared. The first
 * test loads two events and waits for the local copy to be written. It then loads from a path that
 * the server answers with 404 and expects the kept list plus an error banner. The second test
 * loads with no token stored and expects only the expired-session callback.
 */
package com.dranotix.tickets.eventlist

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.customui.ErrorBannerHelper
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val seen = mutableListOf<String>()
    /**
     * Parses responses with Gson and ignores the hand-off to the order delegate; each remaining
     * callback appends one entry to seen.
     */
    private val helper = object : EventsViewModel.NetworkHelper {
        override fun getEventsByResponse(response: String) = Gson().fromJson(response, TmxEventListResponseBody::class.java)
        override fun sendEventsToPresenceOrderDelegate(events: TmxEventListResponseBody) {}
        override fun onFinishedLoading(events: List<TmxEventListModel.EventInfo>) { seen += "loaded " + events.map { it.mEventId } }
        override fun onExpiredSession() { seen += "expired" }
        override fun loadErrorFragment(statusCode: Int, error: String?) { seen += "error page $statusCode" }
    }

    @Test
    fun listsTheSignedInMembersEventsAndKeepsThemForAFailedLoad() {
        TicketsStub(mapOf("events.json" to """[{"id": "ev-1", "name": "Home Opener"}, {"id": "ev-2", "name": "Derby"}]""")).use {
            TokenManager.getInstance(app).saveAccessToken(TMLoginApi.BackendName.HOST, "host-token")
            val viewModel = EventsViewModel(app)
            viewModel.loadEvents(helper)
            TicketsStub.awaitMain { seen.isNotEmpty() }
            assertEquals(listOf("loaded [ev-1, ev-2]"), seen)
            assertEquals("Derby", viewModel.model.eventInfoList[1].mEventName)
            // the app may still be writing the file: a partial one reads as not there yet
            TicketsStub.awaitMain { runCatching { viewModel.dataStorage.getLatestKnownDataFromLocalFile("tmx_event_list.ser") }.getOrNull() != null }

            // a failed load (the back end answers 404 here) shows the kept list under an error banner
            TmxGlobalConstants.TMX_BASE_URL = it.baseUrl + "/gone"
            // A second view model loads from the changed URL; its failed load must still report
            // the two events from the kept file, as a second loaded entry.
            val failed = EventsViewModel(app)
            failed.loadEvents(helper)
            TicketsStub.awaitMain { seen.size == 2 }
            assertEquals("loaded [ev-1, ev-2]", seen[1])
            // The banner pairs the failed-events error type with the HTTP status of the failed
            // request.
            assertEquals(ErrorBannerHelper.ErrorType.ERROR_BANNER_GET_EVENTS_FAILED to 404, failed.errorBanner.value)
        }
    }

    @Test
    fun aRefusedTokenEndsTheSession() {
        TicketsStub(mapOf("events.json" to """[{"id": "ev-1"}]""")).use {
            // With no token stored, the load must end the session and report nothing else.
            TokenManager.getInstance(app).clear()
            EventsViewModel(app).loadEvents(helper)
            TicketsStub.awaitMain { seen.isNotEmpty() }
            assertEquals(listOf("expired"), seen)
        }
    }
}
