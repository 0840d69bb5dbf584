package com.dranotix.tickets.ticketssdk

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alnovex.emvenue.ignite.IgniteManager
import com.alnovex.emvenue.ignite.VzBrandingColors
import com.alnovex.emvenue.ignite.VzIgniteTeam
import com.alnovex.emvenue.ignite.VzTmConfig
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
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
import java.io.File

/** Sign-out as the app's LogoutUseCase calls it (IgniteManager.signOut): the tickets SDK forgets the member. */
@RunWith(RobolectricTestRunner::class)
class TicketsSDKSingletonLogoutTest {
    private lateinit var server: Process
    private lateinit var activity: FragmentActivity

    @Before
    fun startSignInServer() {
        val data = File.createTempFile("ticketing-auth", ".json").apply {
            deleteOnExit()
            writeText(
                """{"configurations": {"logout-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android"}},
                   "accounts": [{"externalToken": "fan-token", "tokenLifetimeSeconds": 3600,
                      "archtics": {"member_id": "A-1001", "email": "fan@example.org"}, "host": {"member_id": "H-1001"}}]}"""
            )
        }
        server = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", data.path).start()
        val port = server.inputStream.bufferedReader().readLine()
        System.setProperty("dranotix.authenticationsdk.baseUrl", "http://127.0.0.1:$port/")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stopSignInServer() {
        TicketsSDKSingleton.ticketsSdkClient = null
        server.destroy()
    }

    /** Runs [block] in the activity's scope and the main looper until it is done. */
    private fun <T> inActivity(block: suspend () -> T): T {
        var result: Result<T>? = null
        activity.lifecycleScope.launch { result = runCatching { block() } }
        TicketsStub.awaitMain { result != null }
        return result!!.getOrThrow()
    }

    @Test
    fun logoutSignsOutAndForgetsTheMembersTicketTokens() {
        VzTmConfig.addTeam(VzIgniteTeam.create().withTeamId("team-l").withTeamName("Team").withConsumerKey("logout-key")
            .withBrandingColors(VzBrandingColors("#102030", "#405060", "#708090")).build())
        val manager = IgniteManager("team-l")
        // signed in, the tickets client set by the app's token request and the tickets screen's tokens stored
        inActivity {
            VzTmConfig.tmAuthenticationBuilder.build(activity).login(
                context = activity, activityResultLauncher = null, accessToken = "fan-token", onSuccess = {},
                onError = { code, message -> throw AssertionError("$code $message") },
                externalTokenProvider = object : ExternalTokenProvider { override suspend fun fetchExternalToken() = "fan-token" },
                activity = activity,
                loginLauncher = activity.activityResultRegistry.register("login", ActivityResultContracts.StartActivityForResult()) {}
            )
            manager.getAccessToken(activity)
            TicketsSDKSingleton.storeTokens(activity)
        }
        assertEquals("logout-key", ConfigManager.getInstance(activity).consumerApiKey)
        val tokens = TokenManager.getInstance(activity)
        assertTrue(tokens.getAccessToken(TMLoginApi.BackendName.HOST).isNotEmpty())
        UserInfoManager.getInstance(activity).storeMemberInfo(
            TMLoginApi.BackendName.ARCHTICS, UserInfoManager.MemberInfo().apply { memberId = "A-1001" }
        )

        inActivity { manager.signOut(activity) }

        assertEquals(listOf(null, null, null, null), inActivity { AuthSource.values().map { TicketsSDKSingleton.getTMAuthentication()!!.getToken(it) } })
        assertEquals("", tokens.getAccessToken(TMLoginApi.BackendName.HOST))
        assertEquals("", tokens.getAccessToken(TMLoginApi.BackendName.ARCHTICS))
        assertEquals("", UserInfoManager.getInstance(activity).memberId)
        assertEquals(false, inActivity { manager.isLoggedIn() })
    }
}
