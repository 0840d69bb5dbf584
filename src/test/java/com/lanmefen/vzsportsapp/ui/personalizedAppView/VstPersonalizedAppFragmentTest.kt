/*
 * Starts the harbor app, opens the personalized-app screen and checks that harbor is the default
 * and that harbor and arena are both offered. It then changes the default to arena through the
 * view model and checks it in the state holder and through the default-app use case from Provider.
 */
package com.lanmefen.vzsportsapp.ui.personalizedAppView

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Personalized app (vst://personalizedapp): the configured teams and venues, one picked as the default. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstPersonalizedAppFragmentTest : ScreenTest() {

    @Test
    fun pickingTheVenueMakesItTheDefaultApp() {
        val activity = Screens.start("harbor")
        val screen = Screens.open<VstPersonalizedAppFragment>(activity, "vst://personalizedapp")
        val state = screen.viewModel.stateHolder
        // There is no wait before this check, so the default must already be set when open
        // returns.
        assertEquals("harbor", state.currentDefaultApp)
        assertTrue(state.apps.map { it.appId }.containsAll(listOf("harbor", "arena")))
        screen.viewModel.handleAction(PersonalizedAppViewAction.OnAppChanged("arena"))
        Screens.settle("venue picked") { state.currentDefaultApp == "arena" }
        assertEquals("arena", Provider.useCaseProvider.getGetDefaultAppUseCase()())
    }
}
