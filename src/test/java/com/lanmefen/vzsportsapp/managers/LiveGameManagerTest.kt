/*
 * Tests the process-wide live game manager against the stub server. It collects the manager's
 * status flow into a list and polls that list while idling the main looper. Before each test the
 * collector starts, cleanUp brings the manager back to Idle, and the list is cleared, so each test
 * sees only its own statuses. After each test, cleanUp releases the team and cancelling the scope
 * ends the collector.
 */
package com.lanmefen.vzsportsapp.managers

import android.os.Looper
import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import com.lanmefen.vzsportsapp.providers.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections

/**
 * The app's live game manager against stubs/app: the game-day check over the live score and stats
 * REST, then the score socket's (STOMP) updates merged onto that first snapshot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class LiveGameManagerTest {

    /**
     * A getter, so every use reads the manager from Provider again.
     */
    private val manager get() = Provider.managerProvider.liveGameManager
    /**
     * Synchronized because statuses may be appended from threads other than the test's.
     */
    private val statuses = Collections.synchronizedList(mutableListOf<LiveGameStatus>())
    /**
     * Unconfined runs the collector in whatever thread emits, so statuses grows without any
     * dispatcher being idled.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    init {
        StubsServer.url
    }

    @Before
    fun freshManager() {
        // Collection starts before cleanUp so that the Idle status cleanUp leads to is seen.
        manager.liveGameStatusFlow.onEach { statuses += it }.launchIn(scope)
        // one manager per process (the app's): a team of an earlier test is let go as the app does
        manager.cleanUp()
        waitFor("idle") { statuses.lastOrNull() == LiveGameStatus.Idle }
        statuses.clear()
    }

    @After
    fun stop() {
        manager.cleanUp()
        scope.cancel()
    }

    @Test
    fun liveGameIsReportedThenUpdatedFromTheSocket() {
        manager.checkGameDay("hfc", refresh = true)
        // Ends once the latest status is an update whose away score is "2".
        waitFor("the socket's score") { update()?.score?.liveScore?.awayScore == "2" }

        // The first update is the snapshot from the REST check, which the next line expects at 1
        // to 1.
        val first = statuses.filterIsInstance<LiveGameStatus.LiveGameDataUpdate>().first()
        assertEquals("1" to "1", first.score.liveScore?.homeScore to first.score.liveScore?.awayScore)
        // The wait above only returned once update() was non-null.
        val pushed = update()!!
        // the pushed score and stats over the snapshot of the check
        assertEquals("12:04", pushed.score.liveScore?.timeRemaining)
        assertEquals("/topic/scores/g2", pushed.score.messageQueueTopicPath)
        assertEquals(2, pushed.stats.liveStats?.away?.scoreTotal)
        assertEquals("/topic/stats/g2", pushed.stats.liveStatsMessageTopic)
    }

    @Test
    fun aSecondCheckDuringTheFirstStillReportsTheGame() {
        manager.checkGameDay("hfc")
        // the first check waits on Retrofit's answer, which the main looper holds until idled
        val deadline = System.currentTimeMillis() + 20_000
        // Sleeps without idling the looper, so the first check is held at Checking while the
        // second one is made.
        while (LiveGameStatus.Checking !in statuses && System.currentTimeMillis() < deadline) Thread.sleep(5)
        manager.checkGameDay("hfc")
        waitFor("the live game") { update() != null }
    }

    @Test
    fun aTeamWithoutALiveGameHasNone() {
        manager.checkGameDay("nobody", refresh = true)
        waitFor("no live game") { statuses.lastOrNull() == LiveGameStatus.NoLiveGame }
    }

    @Test
    fun anotherTeamNeedsTheCleanUpFirst() {
        manager.checkGameDay("nobody", refresh = true)
        // While the manager holds "nobody", a check for another team throws until cleanUp releases
        // it.
        assertThrows(Exception::class.java) { manager.checkGameDay("hfc") }
        manager.cleanUp()
        manager.checkGameDay("hfc", refresh = true)
        assertEquals("hfc", manager.currentTeamId)
    }

    /**
     * Only the latest status counts; it is null when the latest status is of another kind.
     */
    private fun update() = statuses.lastOrNull() as? LiveGameStatus.LiveGameDataUpdate

    /** Runs the main looper (where Retrofit answers) until [done], for 20 s at most. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            // The message lists every status collected so far.
            if (System.currentTimeMillis() > deadline) throw AssertionError("not reached: $what; statuses: $statuses")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
