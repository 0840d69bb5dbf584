/*
 * Tests sign-in with a ticketing account from the landing screen while both the ticketing and the
 * account servers run. ticketingSignIn starts the ticketing server with one account, passes it to
 * the account server and starts the app. It then asks the landing for ticketing sign-in and
 * completes it in the SDK's screens, and each test checks what follows. The class extends
 * ScreenTest rather than AccountsScreenTest because the account server has to be given the
 * ticketing server's URL when it is created.
 */
package com.lanmefen.vzsportsapp.ui.authorization

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.landing.VstAuthorizationLandingEvent
import com.lanmefen.vzsportsapp.ui.authorization.landing.VstAuthorizationLandingFragment
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsframework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in with the ticketing account from the sign-in landing (vst://authorization), and its refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class TicketingSignInTest : ScreenTest() {
    /**
     * Both are nullable so that stop can run even if a test failed before it created them.
     */
    private var ticketing: Ticketing? = null
    private var accounts: Accounts? = null

    @After
    fun stop() {
        // The servers are closed in the reverse of the order they were created.
        accounts?.close()
        ticketing?.close()
    }

    /** Starts the app with the ticketing account of [email] and opens the landing's ticketing sign-in. */
    private fun ticketingSignIn(email: String): VstMainActivity {
        // The first test expects this member id to be stored in tmPrefs as user id "5678".
        val ticketing = Ticketing(email, memberId = "12.34.5678").also { ticketing = it }
        accounts = Accounts(ticketing)
        val activity = Screens.start()
        val landing = Screens.open<VstAuthorizationLandingFragment>(activity, "vst://authorization")
        landing.viewModel.handleEvent(VstAuthorizationLandingEvent.TmLoginClicked)
        ticketing.completeSignIn(activity)
        return activity
    }

    @Test
    fun ticketingSignInSignsInTheAccountOfItsEmailAndClosesTheLanding() {
        val activity = ticketingSignIn(Accounts.EMAIL)
        // Signing in with the ticketing account must end in the account server's profile for the
        // same email.
        Screens.settle("signed in") { VstUserManager.isLoggedIn() }
        assertEquals("Dana", VstUserManager.profileDataFlow.value?.firstName)
        val tmPrefs = Provider.managerProvider.tmPrefs
        assertEquals("5678" to Accounts.EMAIL, tmPrefs.tmUserId to tmPrefs.tmUserEmail)
        Screens.settle("landing closed") {
            activity.getRootNavController()?.currentDestination?.id != R.id.vstAuthorizationLandingFragment
        }
    }

    @Test
    fun aTicketingAccountTheSignInServiceRefusesShowsTheErrorAndSignsOutOfIt() {
        ticketingSignIn(email = "") // a ticketing member without an e-mail names no account
        Accounts.settleMessage("refused") { it?.startsWith("Ticketmaster Sign In Failure") == true }
        val tmPrefs = Provider.managerProvider.tmPrefs
        // The stored ticketing user id has to be emptied after the refusal, so the app keeps
        // neither the ticketing session nor an app sign-in.
        Screens.settle("ticketing account signed out") { tmPrefs.tmUserId.isEmpty() }
        assertFalse(VstUserManager.isLoggedIn())
    }
}
