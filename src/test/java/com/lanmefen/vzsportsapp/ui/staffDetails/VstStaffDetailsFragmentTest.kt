/*
 * Opens the staff details pager for a coach id in the harbor app and reads the texts its view
 * shows. The first test checks that the pager lands on the selected coach and that a coach's
 * social link, opened through handleAction, starts a browser intent. The second checks that an id
 * matching no coach shows no coach page.
 */
package com.lanmefen.vzsportsapp.ui.staffDetails

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.Screens.texts
import com.lanmefen.vzsportsapp.ui.team.TeamScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Staff details (vst://staffDetails?id=…) of the MLS app hfc: the pager on the selected coach and the coach's social links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstStaffDetailsFragmentTest : ScreenTest() {

    @Test
    fun pagerShowsTheSelectedCoachAndTheirXLinkOpensInTheBrowser() {
        val activity = TeamScreens.start("harbor")
        val details = Screens.open<VstStaffDetailsFragment>(activity, "vst://staffDetails?id=32")
        // Either coach may be on screen at first. The pager then gets ten frames of 16 ms to
        // settle on the selected one before the texts are read.
        Screens.settle("a coach") { texts(details.requireView()).any { it == "Tom Lang" || it == "Rita Moreno" } }
        repeat(10) { Screens.idle(16) }
        val shown = texts(details.requireView())
        // The shown texts serve as the assert message, so a failure prints what was on screen.
        assertTrue(shown.toString(), "Tom Lang" in shown && "Rita Moreno" !in shown)

        // the X link of the head coach, who has one

        val rita = details.viewModel.state.staffList.first { it.id == "31" }
        details.viewModel.handleAction(VstStaffDetailsAction.OpenSocial(rita.twitterUrl!!, rita))
        // Waits until some activity has been started before taking it off the shadow.
        Screens.settle("browser") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://x.example/rmoreno", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun anUnknownCoachIdShowsNoPage() {
        val details = Screens.open<VstStaffDetailsFragment>(TeamScreens.start("harbor"), "vst://staffDetails?id=77")
        // An unknown id still ends loading. After the same ten frames, neither coach may appear.
        Screens.settle("the staff") { !details.viewModel.state.isLoading }
        repeat(10) { Screens.idle(16) }
        val shown = texts(details.requireView())
        assertTrue(shown.toString(), "Tom Lang" !in shown && "Rita Moreno" !in shown)
    }
}
