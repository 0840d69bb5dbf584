/*
 * Runs the card list and single-card screens under Robolectric against a Python server that each
 * test starts as a child process on port 8090. Before each test the kit's VenueKitState is reset
 * and LanmefenContextProvider is installed, and nothing runs until the server has written its
 * first output line. The list test initialises the kit, asks it for the cards view, replays the
 * activity that view started and taps a row. The other tests open the card activity directly
 * through cardText. idleUntil polls a condition while draining the main looper, so callbacks that
 * the kit posts there can run.
 */
package com.alnovex.cardsmanager

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.alnovex.emkitmanager.EmkitHostApp
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.VenueKitState
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier
import com.alnovex.emvenue.tickets.EmVenueViewType
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.holder.EmkitInternalInitNotifier
import androidx.test.core.app.ApplicationProvider
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The card list and a card, against stubs/venue/server.py on the cards domain (port 8090). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class CardsScreensTest {
    private lateinit var server: Process

    @Before
    fun start() {
        VenueKitState.reset()
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        server = ProcessBuilder(
            "python3", File("stubs/venue/server.py").absolutePath,
            "--data", File("stubs/venue/data").absolutePath, "--port", "8090"
        ).redirectErrorStream(true).start()
        // Blocks until the server writes any first line. With stderr merged, an early error
        // message also ends the wait, and a process that exits with no output gives null and fails
        // setup.
        BufferedReader(InputStreamReader(server.inputStream)).readLine() ?: error("stub server did not start")
    }

    @After
    fun stop() {
        // waitFor after destroy means the process has ended before the next test starts another
        // one on the same port.
        server.destroy()
        server.waitFor()
        // Resetting again after the test keeps kit state from leaking into a later test class.
        VenueKitState.reset()
    }

    /**
     * Checks done every 20 ms for up to 10 seconds and runs the main looper's pending tasks
     * between checks. On timeout it returns silently, so the assertion that follows is what
     * reports the hang.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theSignedInUsersCardsAreListedAndATapOpensTheCard() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var initDone = false
        // Failure also sets initDone, so the wait only waits for an outcome, and a failed init
        // surfaces in the later assertions.
        EmkitInitMaster.getInstance(app).initEmkit("guid-fan-1", object : EmkitInternalInitNotifier {
            override fun emkitInitSuccess() { initDone = true }
            override fun emkitInitFailure() { initDone = true }
        })
        idleUntil { initDone }
        // the app's cards view
        var shown: String? = null
        EmkitMaster.getInstance(app).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_CARDS, hashMapOf("eMShopCategory" to "cards"),
            object : EmVenueViewDisplayNotifier {
                override fun success(arg0: Any?) { shown = "ok" }
                override fun failure(arg0: EmkitErrorCode) { shown = arg0.name }
            })
        // Checked straight after the call, so the notifier must already have run; shown still null
        // means no answer came back synchronously.
        assertEquals("ok", shown)
        // The cards view is expected to have started CardListActivity. Its intent is taken from
        // the application's queue of started activities and replayed into a built activity,
        // because Robolectric records starts without launching them.
        val activity = Robolectric.buildActivity(CardListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The list is found by position, as the third child of the first view under the content
        // frame, so reordering that screen's layout breaks this lookup.
        val list = activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)
            .let { root -> (root.getChildAt(0) as android.view.ViewGroup).getChildAt(2) as ListView }
        // The adapter fills after the server answers, and this user is expected to hold exactly
        // two cards.
        idleUntil { list.adapter.count == 2 }
        assertEquals(listOf("Free drink at Gate A", "Team store 10% off"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

        // Clicks position 1, the second row, with no row view. The extras below show that this row
        // carries card 7.
        list.performItemClick(null, 1, 1)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(EmCardActivity::class.java.name, opened.component!!.className)
        assertEquals("7", opened.getStringExtra("card_id"))
        // The extra carries vz-fan-1 even though initEmkit was given guid-fan-1.
        assertEquals("vz-fan-1", opened.getStringExtra("eMpUserId"))
    }

    /**
     * Opens EmCardActivity directly from an intent with a card id and user id, without
     * initialising the kit, and returns the text of the screen's single TextView once it is
     * non-empty. If it is still empty after 10 seconds, the empty string comes back and the
     * caller's assertion fails.
     */
    private fun cardText(cardId: String): String {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmCardActivity::class.java)
            .putExtra("card_id", cardId).putExtra("eMpUserId", "vz-fan-1")
        val activity = Robolectric.buildActivity(EmCardActivity::class.java, intent).setup().get()
        val text = activity.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        idleUntil { text.text.isNotEmpty() }
        return text.text.toString()
    }

    @Test
    fun showsTheCardOfTheUser() {
        assertEquals("Free drink at Gate A\nValid until 31 March\n\nShow this card at the Gate A bar.", cardText("5"))
    }

    @Test
    fun aCardTheUserDoesNotHoldIsNotShown() {
        // Card 9 is not held by vz-fan-1, so the screen shows the unavailable message in place of
        // card details.
        assertEquals("This card is not available", cardText("9"))
    }
}
