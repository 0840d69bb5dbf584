/*
 * Checks the venue kit's event screens against a Python server on a free port, read from the
 * server's first line. Each screen loads its events over HTTP. rowsOf waits until the list's
 * adapter holds enough items, lays the list out tall enough to create every row, and flattens the
 * shown text with texts. The tests cover the combined list reached through EmkitMaster, the empty
 * state when the backend is unreachable, a tournament's own list, and the details screen with its
 * calendar insert.
 */
package com.alnovex.emvenue.myevents

import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitHostApp
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.VenueKitState
import com.alnovex.emvenue.R
import com.alnovex.emvenue.myevents.ui.EmkitCombinedEvents
import com.alnovex.emvenue.myevents.ui.EmkitTournamentEventsActivity
import com.alnovex.emvenue.myevents.ui.EventDetailsActivity
import com.alnovex.emvenue.retrofit.VenueApiUtils
import com.alnovex.emvenue.tickets.EmVenueViewType
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Locale

/** The venue kit's event screens against stubs/venue/server.py (the venue backend's events, under /venue/). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class EmvenueEventsScreensTest {
    private lateinit var server: Process

    @Before
    fun start() {
        VenueKitState.reset()
        // Port 0 lets the operating system choose a free port, so this server never clashes with
        // the fixed-port one.
        server = ProcessBuilder(
            "python3", File("stubs/venue/server.py").absolutePath,
            "--data", File("stubs/venue/data").absolutePath, "--port", "0"
        ).redirectErrorStream(true).start()
        // The first line has the form port N; stripping the prefix leaves the number, and null
        // means the server exited before writing it.
        val port = BufferedReader(InputStreamReader(server.inputStream)).readLine()?.removePrefix("port ")
            ?: error("stub server did not start")
        VenueApiUtils.BASE_URL_SETTING = "http://127.0.0.1:$port/venue/"
        // Sets the provider's context directly instead of creating the content provider.
        LanmefenContextProvider.context = ApplicationProvider.getApplicationContext()
    }

    @After
    fun stop() {
        VenueKitState.reset()
        VenueApiUtils.BASE_URL_SETTING = null
        server.destroy()
    }

    /**
     * Depth-first in child order, so text comes out as each row shows it; TextView subclasses such
     * as buttons count too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rowsOf(list: RecyclerView, count: Int): List<String> {
        val end = System.currentTimeMillis() + 10_000
        // Gives up after 10 seconds even if the adapter never reaches count; the caller's
        // comparison then fails.
        while (list.adapter!!.itemCount < count && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // 4000 pixels leaves room for every row, so each is laid out and its text collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        // Empty TextViews are dropped, so only shown text is compared.
        return texts(list).filter { it.isNotEmpty() }
    }

    @Test
    fun eventsViewListsAllEventsByDay() {
        // the app's events view without an event: the combined list
        EmkitMaster.getInstance(ApplicationProvider.getApplicationContext()).displayeMVenueView(
            EmVenueViewType.EMVENUEVIEW_EVENTS, hashMapOf("eMShopCategory" to "events"), null)
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(EmkitCombinedEvents::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(EmkitCombinedEvents::class.java, opened).setup().get()
        // Five adapter items: two day headers and three events, each event giving its name, time
        // and venue.
        val rows = rowsOf(activity.findViewById(R.id.event_schedule_list), 5)
        assertEquals(
            listOf("FRIDAY | MARCH 12", "Fan walk", "10:00", "North Gate", "Opening round", "18:00", "Court 2",
                "SUNDAY | MARCH 14", "Final", "19:30", "Centre Court"), rows)
    }

    @Test
    fun combinedEventsSayThereAreNoneWhenTheBackendIsUnreachable() {
        // Nothing listens on port 1 of the loopback address, so every request fails.
        VenueApiUtils.BASE_URL_SETTING = "http://127.0.0.1:1/"
        val activity = Robolectric.buildActivity(EmkitCombinedEvents::class.java).setup().get()
        val noEvents = activity.findViewById<View>(R.id.no_events_text)
        val end = System.currentTimeMillis() + 10_000
        // Polls until the empty-state text is visible or 10 seconds pass.
        while (noEvents.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, noEvents.visibility)
    }

    @Test
    fun tournamentListsOnlyItsOwnEvents() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmkitTournamentEventsActivity::class.java)
            .putExtra("emExternalEventID", "cup-2027")
        val activity = Robolectric.buildActivity(EmkitTournamentEventsActivity::class.java, intent).setup().get()
        // Four items: two day headers and two events, so the event outside the tournament is
        // absent.
        val rows = rowsOf(activity.findViewById(R.id.mytour_list), 4)
        assertEquals(listOf("FRIDAY | MARCH 12", "Opening round", "18:00", "Court 2", "SUNDAY | MARCH 14", "Final", "19:30", "Centre Court"), rows)
    }

    @Test
    fun aTappedEventOpensItsDetailsWhichAddItToTheCalendar() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmkitTournamentEventsActivity::class.java)
            .putExtra("emExternalEventID", "cup-2027")
        val list = Robolectric.buildActivity(EmkitTournamentEventsActivity::class.java, intent).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.mytour_list)
        rowsOf(recycler, 4)
        // Positions run header, event, header, event, so position 3 is the second event, the
        // final.
        recycler.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val details = Robolectric.buildActivity(EventDetailsActivity::class.java, opened).setup().get()
        assertEquals("Final", details.findViewById<TextView>(R.id.evnt_dtl_ttl).text.toString())
        assertEquals("The tournament final.", details.findViewById<TextView>(R.id.evnt_dtl_desc).text.toString())

        details.findViewById<View>(R.id.addtocalendaricon).performClick()
        val insert = shadowOf(details).nextStartedActivity
        // SimpleDateFormat parses in the JVM's default time zone, so the expected times follow
        // that zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("Centre Court", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        assertEquals(format.parse("2027-03-14 19:30")!!.time, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // The end is 150 minutes after the start.
        assertEquals(format.parse("2027-03-14 22:00")!!.time, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))

        details.findViewById<View>(R.id.close_imageview).performClick()
        assertTrue(details.isFinishing)
    }
}
