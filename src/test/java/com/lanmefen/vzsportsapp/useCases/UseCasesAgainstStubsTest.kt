/*
 * Calls the use cases from Provider.useCaseProvider directly against the stub server, with no
 * screen involved. Several tests first fetch the remote config and call configureApp with a
 * selection id, which sets VstAppManager.currentAppValue. The standings, games and events use
 * cases tested here run after that call, and two of them are passed values read from
 * currentAppValue, so configureApp must come first. The second argument to configureApp is always
 * a lambda that returns null.
 */
package com.lanmefen.vzsportsapp.useCases

import androidx.test.core.app.ApplicationProvider
import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dto.forceUpgrade.shouldUpdate
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.providers.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

/** The configuration, schedule and events use cases against the stubs/app server's data files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class UseCasesAgainstStubsTest {

    init {
        // The value is discarded, so only the side effect of this first access, made when the test
        // class is constructed, matters.
        StubsServer.url
    }

    /**
     * A getter, so each access reads the provider's current value.
     */
    private val useCases get() = Provider.useCaseProvider

    @Test
    fun remoteConfigSelectsTheDefaultAppOrTheFirstOne() = runBlocking {
        val config = useCases.getGetAppRemoteConfigUseCase()().getOrThrow()
        config.configureApp("arena", { _, _ -> null })
        assertEquals("arena", VstAppManager.currentAppValue?.selectionId)
        // An unknown id falls back to harbor, which the test takes as the default or first app.
        config.configureApp("unknown", { _, _ -> null })
        assertEquals("harbor", VstAppManager.currentAppValue?.selectionId)
        assertTrue(VstAppManager.currentAppValue is AppConfiguration.SportApp)
    }

    @Test
    fun forceUpgradeComparesTheServedVersionWithTheApps() = runBlocking {
        val upgrade = useCases.getGetForceUpgradeConfigUseCase()().getOrThrow()
        // the served version is 1.0, the app's is the manifest's 1.0
        assertFalse(upgrade.newVersionAvailable)
    }

    @Test
    fun forceUpgradeComparesVersionsPartByPart() {
        // Versions are compared number by number, not as text or decimals. Going from 1.10 to 1.9
        // is no update, 1.9 to 1.10 is one, and so is 1.0 to 10.0.
        assertFalse(shouldUpdate("1.10", "1.9"))
        assertTrue(shouldUpdate("1.9", "1.10"))
        assertTrue(shouldUpdate("1.0", "10.0"))
    }

    @Test
    fun nbaStandingsReadAHalfGameWildcardGap() = runBlocking {
        useCases.getGetAppRemoteConfigUseCase()().getOrThrow().configureApp("court", { _, _ -> null })
        // The league id becomes an empty string when no sport app is selected. The expected 0.5
        // checks that the half-game gap is kept as a fraction.
        val standings = useCases.getGetNbaStandingsUseCase()(VstAppManager.currentAppValue?.tryTakeAsSport()?.sportLeagueId.orEmpty()).getOrThrow()
        assertEquals(0.5, standings.teams?.single { it?.abbr == "RED" }?.istWildcardGb)
    }

    @Test
    fun scheduleOfTheCurrentTeamIsMappedWithHomeAndAwayGames() = runBlocking {
        useCases.getGetAppRemoteConfigUseCase()().getOrThrow().configureApp("harbor", { _, _ -> null })
        val games = useCases.getGetGamesUseCase()(VstAppManager.currentAppValue?.tryTakeAsSport()).getOrThrow()
        assertEquals(listOf("g1", "g2", "g3"), games.map { it.id })
        // isHomeGame is mapped per game, so g2 in the middle is the away game.
        assertEquals(listOf(true, false, true), games.map { it.isHomeGame })
    }

    @Test
    fun eventsStartingBeforeTheRequestedDayAreNotListed() = runBlocking {
        useCases.getGetAppRemoteConfigUseCase()().getOrThrow().configureApp("harbor", { _, _ -> null })
        // The start day is twenty days from now in UTC. With filterPast off, only e2 is listed,
        // and events that start earlier are left out.
        val from = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { add(Calendar.DAY_OF_MONTH, 20) }
        val events = useCases.getGetEventsUseCase()(from, filterPast = false).getOrThrow().events
        assertEquals(listOf("e2"), events.map { it.id })
    }
}
