/*
 * Loads event details through the real repository and remote source against a TicketsStub. It
 * checks that the invite attached to an event is only one whose event_id matches. For ev-1 the
 * result includes inv-1 with its sender, order and note. For ev-2 it has no invite, even though
 * inv-1 is asked for. load runs each suspend call on the main dispatcher and waits on the main
 * looper for it.
 */
package com.dranotix.tickets.transfer.inapp.details

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.transfer.inapp.details.data.remote.EventDetailsRemoteImpl
import com.dranotix.tickets.transfer.inapp.details.data.repository.EventDetailsRepositoryImpl
import com.dranotix.tickets.transfer.inapp.details.domain.model.EventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDetailsRepositoryImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Runs [block] on the main thread, as the screens do, and waits for its answer. */
    private fun load(block: suspend () -> EventDetails): EventDetails {
        // Stays null until the block returns, so a non-null value marks completion.
        var result: EventDetails? = null
        // Dispatchers.Main is the main looper, which awaitMain drives below.
        CoroutineScope(Dispatchers.Main).launch { result = block() }
        TicketsStub.awaitMain { result != null }
        return result!!
    }

    @Test
    fun anInvitesEventComesWithTheInviteOfThatEventOnly() = TicketsStub(
        mapOf(
            "events.json" to """[{"id": "ev-1", "name": "Home Opener", "venue": "North Park"}, {"id": "ev-2", "name": "Derby"}]""",
            "invites.json" to """[{"id": "inv-1", "event_id": "ev-1", "order_id": "ord-1", "source": "host",
                "sender_first_name": "Ana", "sender_last_name": "Ruiz", "note": "See you there"}]"""
        )
    ).use {
        // The remote source uses the shared network queue, which reaches the stub.
        val repository = EventDetailsRepositoryImpl(EventDetailsRemoteImpl(context, TmxNetworkRequestQueue.getInstance(context)))
        val details = load { repository.getEventDetails("ev-1", "inv-1", EventSource.HOST) }
        // The venue comes from the event record in events.json.
        assertEquals("North Park", details.venue)
        assertEquals(
            EventDetails.Invite("inv-1", "ord-1", EventSource.HOST, "Ana", "Ruiz", null, 1, "See you there"),
            details.invite
        )
        // inv-1 belongs to ev-1, so asking for it with ev-2 gives details without an invite.
        val other = load { repository.getEventDetails("ev-2", "inv-1", EventSource.HOST) }
        assertNull(other.invite)
    }
}
