package com.lanmefen.vzsportsapp.ui.profile

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile (vst://profile) of a signed-out user: the sign-in button leads to the sign-in landing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstProfileFragmentTest : ScreenTest() {

    @Test
    fun signedOutProfileOffersSignInWhichOpensTheSignInLanding() {
        val activity = Screens.start()
        val profile = Screens.open<VstProfileFragment>(activity, "vst://profile")
        val state = profile.viewModel.profileViewState
        Screens.settle("user section") { state.rows.firstOrNull() is VstProfileRow.UserSection }
        assertEquals(R.string.vst_sign_in_up, (state.rows.first() as VstProfileRow.UserSection).buttonTextRes)
        profile.viewModel.handleEvent(VstProfileEvent.UserActionClicked)
        Screens.settle("sign-in landing") { activity.getRootNavController()?.currentDestination?.id == R.id.vstAuthorizationLandingFragment }
    }
}
