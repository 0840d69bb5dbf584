package com.lanmefen.vzsportsapp.managers

import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameManager
import com.lanmefen.vzsportsapp.managers.liveGameManager.LiveGameStatus
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Game-day check over the live score REST, then the score socket's updates (stubs/app). */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class LiveGameManagerTest {

    init {
        StubsServer.url
    }

    @Test
    fun liveGameIsReportedThenUpdatedFromTheSocket() = runBlocking {
        val manager = LiveGameManager(false)
        manager.checkGameDay("hfc")
        val updates = manager.liveGameStatusFlow.filter { it is LiveGameStatus.LiveGameDataUpdate }
        withTimeout(10_000) {
            val first = updates.first() as LiveGameStatus.LiveGameDataUpdate
            assertEquals("g2", first.score.gameId)
            val pushed = updates.first { (it as LiveGameStatus.LiveGameDataUpdate).score.liveScore?.awayScore == "2" }
            assertEquals("12:04", (pushed as LiveGameStatus.LiveGameDataUpdate).score.liveScore?.timeRemaining)
        }
        manager.cleanUp()
    }

    @Test
    fun aTeamWithoutALiveGameHasNone() = runBlocking {
        val manager = LiveGameManager(false)
        manager.checkGameDay("nobody")
        withTimeout(10_000) { manager.liveGameStatusFlow.first { it == LiveGameStatus.NoLiveGame } }
        manager.cleanUp()
    }
}
