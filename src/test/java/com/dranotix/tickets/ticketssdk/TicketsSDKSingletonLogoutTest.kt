/*
 * Signs a member in against a local sign-in stub, stores the tickets tokens, then calls the
 * manager's signOut and checks that every store the tickets SDK reads from is emptied. Each test
 * gets a fresh stub and activity. Teardown clears the shared tickets client before it closes the
 * stub, so the next test never starts with this test's client.
 */
package com.dranotix.tickets.ticketssdk

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.tickets.TicketsScreen
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign-out as the app's LogoutUseCase calls it (IgniteManager.signOut): the tickets SDK forgets the member. */
@RunWith(RobolectricTestRunner::class)
class TicketsSDKSingletonLogoutTest {
    private lateinit var server: SignInStub
    private lateinit var activity: FragmentActivity

    @Before
    fun startSignInServer() {
        // The config key given to the stub is the same key that signIn and the ConfigManager
        // assertion use below.
        server = SignInStub.withFan(""""logout-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android"}""")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stopSignInServer() {
        // ticketsSdkClient is a static field on the singleton, so it must be reset by hand between
        // tests.
        TicketsSDKSingleton.ticketsSdkClient = null
        server.close()
    }

    /** Runs [block] in the activity's scope and the main looper until it is done. */
    private fun <T> inActivity(block: suspend () -> T): T {
        // Null means the block hasn't finished. A Result, success or failure, marks it done, so
        // getOrThrow rethrows a failure on the test thread instead of losing it in the coroutine.
        var result: Result<T>? = null
        activity.lifecycleScope.launch { result = runCatching { block() } }
        // lifecycleScope resumes on the main thread, so the coroutine only makes progress while
        // awaitMain runs main-looper work.
        TicketsStub.awaitMain { result != null }
        return result!!.getOrThrow()
    }

    @Test
    fun logoutSignsOutAndForgetsTheMembersTicketTokens() {
        // signed in, the tickets client set by the app's token request and the tickets screen's tokens stored
        val manager = TicketsScreen.signIn(activity, "logout-key")
        // storeTokens is a suspend call, so it has to run inside a coroutine.
        inActivity { TicketsSDKSingleton.storeTokens(activity) }
        assertEquals("logout-key", ConfigManager.getInstance(activity).consumerApiKey)
        val tokens = TokenManager.getInstance(activity)
        assertTrue(tokens.getAccessToken(TMLoginApi.BackendName.HOST).isNotEmpty())
        assertEquals("H-1", UserInfoManager.getInstance(activity).memberId)

        inActivity { manager.signOut(activity) }

        // There is one null per AuthSource value, so a list of four nulls also pins the number of
        // sources at four.
        assertEquals(listOf(null, null, null, null), inActivity { AuthSource.values().map { TicketsSDKSingleton.getTMAuthentication()!!.getToken(it) } })
        // After sign-out the token manager reports an empty string, not null, for each backend.
        assertEquals("", tokens.getAccessToken(TMLoginApi.BackendName.HOST))
        assertEquals("", tokens.getAccessToken(TMLoginApi.BackendName.ARCHTICS))
        assertEquals("", UserInfoManager.getInstance(activity).memberId)
        assertEquals(false, inActivity { manager.isLoggedIn() })
    }
}
