package com.dranotix.tickets.ticketssdk

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.lightColors
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Sign-out as the app's ignite manager does it: a tickets client over the sign-in client, then logout. */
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
                      "archtics": {"member_id": "A-1001", "email": "fan@example.org"}}]}"""
            )
        }
        server = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", data.path).start()
        val port = server.inputStream.bufferedReader().readLine()
        System.setProperty("dranotix.authenticationsdk.baseUrl", "http://127.0.0.1:$port/")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stopSignInServer() {
        server.destroy()
    }

    @Test
    fun logoutSignsOutAndForgetsTheMembersTicketTokens() = runBlocking {
        val authentication = TMAuthentication.Builder()
            .apiKey("logout-key")
            .colors(TMAuthentication.ColorTheme(lightColors(), lightColors()))
            .build(activity)
        val provider = object : ExternalTokenProvider {
            override suspend fun fetchExternalToken(): String? = "fan-token"
        }
        authentication.login(
            context = activity, activityResultLauncher = null, accessToken = "fan-token",
            onSuccess = {}, onError = { code, message -> throw AssertionError("$code $message") },
            externalTokenProvider = provider, activity = activity,
            loginLauncher = activity.activityResultRegistry.register("login", ActivityResultContracts.StartActivityForResult()) {}
        )
        assertNotNull(authentication.getToken(AuthSource.ARCHTICS))

        TicketsSDKSingleton.ticketsSdkClient = TicketsSDKClient.Builder()
            .colors(TicketsColors(lightColors(), lightColors()))
            .authenticationSDKClient(authentication)
            .build(activity)
        assertEquals("logout-key", ConfigManager.getInstance(activity).consumerApiKey)
        TokenManager.getInstance(activity).saveAccessToken(TMLoginApi.BackendName.ARCHTICS, "tmx-token")
        UserInfoManager.getInstance(activity).storeMemberInfo(
            TMLoginApi.BackendName.ARCHTICS, UserInfoManager.MemberInfo().apply { memberId = "A-1001" }
        )

        var finished = false
        TicketsSDKSingleton.logout(activity) { finished = true }
        TicketsStub.awaitMain { finished }

        assertEquals(true, finished)
        AuthSource.values().forEach { assertNull(authentication.getToken(it)) }
        assertEquals("", TokenManager.getInstance(activity).getAccessToken(TMLoginApi.BackendName.ARCHTICS))
        assertEquals("", UserInfoManager.getInstance(activity).memberId)
    }
}
