package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstApp
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import com.lanmefen.vzsportsapp.utils.VstDataCache
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The NBA standings' tournament tab comes with the app's tournament menu (ContextualMenu IsTournamentControlTab: court's
 * menu 61 of venue 102, which stubs/app's data leaves out): this class runs stubs/app on a copy of its data with that menu
 * (src/test/resources/nba-tournament).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class NbaTournamentTabTest : ScreenTest() {

    @After
    fun forgetMenus() = VstDataCache.menuDataCacheArray.clear() // the tournament menu stays this class's

    @Test
    fun tournamentMenuAddsTheTournamentTabAfterDivisionsAndConferences() {
        val team = TeamScreens.openTeam(TeamScreens.start("court"), "standings")
        val standings = TeamScreens.page<VstNbaStandingsFragment>(team) { it.viewModel.viewStateHolder.rows.isNotEmpty() }
        assertEquals(
            listOf(VstNbaStandingsType.Division, VstNbaStandingsType.Conference, VstNbaStandingsType.Tournament),
            standings.viewModel.viewStateHolder.tabs
        )
    }

    companion object {
        private var server: Process? = null

        @JvmStatic
        @BeforeClass
        fun tournamentBackend() {
            StubsServer.url
            val data = File("target/nba-tournament-data").apply { deleteRecursively() }
            File("stubs/app/data").copyRecursively(data)
            File("src/test/resources/nba-tournament").copyRecursively(data, overwrite = true)
            val p = ProcessBuilder("python3", File("stubs/app/server.py").absolutePath, "--port", "0", "--data", data.absolutePath)
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
            server = p
            val port = p.inputStream.bufferedReader().readLine().removePrefix("PORT ").trim()
            System.setProperty(VstApp.BACKEND_URL_PROPERTY, "http://localhost:$port")
        }

        @JvmStatic
        @AfterClass
        fun stopTournamentBackend() {
            System.setProperty(VstApp.BACKEND_URL_PROPERTY, StubsServer.url)
            server?.destroy()
            server?.waitFor()
        }
    }
}
