package com.lanmefen.vzsportsapp.ui.gameDetails

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.VstGameDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A live game's details follow the live-score socket: stubs/app's REST live score says 1-1 at 23:10, the socket 1-2 at 12:04. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class GameDetailsLiveUpdatesTest : ScreenTest() {

    @Before
    fun reset() = resetLiveGames()

    @Test
    fun liveScoreChangesWhenTheSocketSendsNewerData() {
        val viewModel = Screens.open<VstGameDetailsFragment>(Screens.start(), "vst://mlsGameDetails?id=g2").viewModel
        Screens.settle("socket's score") { viewModel.isLiveGame && viewModel.toolbarConfig.team2Score == "2" }
        assertEquals("1", viewModel.toolbarConfig.team1Score)
        assertEquals("12:04", viewModel.toolbarConfig.statusText)
        assertEquals("8", viewModel.state.statShots.rightValueToDisplay)
    }
}
