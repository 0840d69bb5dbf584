/*
 * Opens the partners screen by deep link and waits for its view model's state to hold partners
 * with loading off. It checks their titles and that the first menu image is built on
 * StubsServer.url. It then clicks the second partner and waits for the about fragment, the screen
 * that partner's link leads to.
 */
package com.lanmefen.vzsportsapp.ui.partners

import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.about.VstAboutFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Partners (vst://partners): harbor's Partners menu from the venue kit; a partner opens its link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstPartnersFragmentTest : ScreenTest() {

    @Test
    fun partnersMenuListsThePartnersAndAPartnerOpensItsLink() {
        val activity = Screens.start()
        val partners = Screens.open<VstPartnersFragment>(activity, "vst://partners")
        val state = partners.viewModel.state
        // The wait needs both a non-empty list and loading off, so neither alone ends it.
        Screens.settle("partners") { state.partners.isNotEmpty() && !state.isLoading }
        assertEquals(listOf("Harbor Bank", "Coastline Air"), state.partners.map { it.title })
        assertEquals("${StubsServer.url}/img/p4101.png", state.partners[0].menuImage)

        partners.viewModel.handleAction(VstPartnersEvent.PartnerClicked(state.partners[1]))
        Screens.settle("the partner's link: about") { (Screens.shown(activity) as? VstAboutFragment)?.isResumed == true }
    }
}
