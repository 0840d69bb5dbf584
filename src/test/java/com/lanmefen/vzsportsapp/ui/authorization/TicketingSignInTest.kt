package com.lanmefen.vzsportsapp.ui.authorization

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.landing.VstAuthorizationLandingEvent
import com.lanmefen.vzsportsapp.ui.authorization.landing.VstAuthorizationLandingFragment
import com.lanmefen.vzsportsframework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in with the ticketing account from the sign-in landing (vst://authorization). */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class TicketingSignInTest : ScreenTest() {
    private lateinit var ticketing: Ticketing
    private lateinit var accounts: Accounts

    @Before
    fun online() {
        ticketing = Ticketing(Accounts.EMAIL, memberId = "12.34.5678")
        accounts = Accounts(ticketing)
    }

    @After
    fun stop() {
        accounts.close()
        ticketing.close()
    }

    @Test
    fun ticketingSignInSignsInTheAccountOfItsEmailAndClosesTheLanding() {
        val activity = Screens.start()
        val landing = Screens.open<VstAuthorizationLandingFragment>(activity, "vst://authorization")
        landing.viewModel.handleEvent(VstAuthorizationLandingEvent.TmLoginClicked)
        ticketing.completeSignIn(activity)
        Screens.settle("signed in") { VstUserManager.isLoggedIn() }
        assertEquals("Dana", VstUserManager.profileDataFlow.value?.firstName)
        val tmPrefs = Provider.managerProvider.tmPrefs
        assertEquals("5678" to Accounts.EMAIL, tmPrefs.tmUserId to tmPrefs.tmUserEmail)
        Screens.settle("landing closed") {
            activity.getRootNavController()?.currentDestination?.id != R.id.vstAuthorizationLandingFragment
        }
    }
}
