/*
 * Runs the whole ticketing sign-in through IgniteManager against a Python sign-in server that
 * reads a temporary JSON file of configurations and accounts and prints its port. The test signs
 * in by relaying the SDK login screen's result into IgniteActivity. It then asks for tokens, login
 * state and member info, and signs out. loopUntil pumps Compose snapshots and the main looper
 * until a condition holds. await turns each listener-based call into a returned value, using the
 * NONE sentinel to tell a finished call from one still waiting.
 */
package com.alnovex.emvenue.ignite

import android.app.Activity
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.authenticationsdk.internal.modernaccounts.presentation.ModernAccountsLoginScreen
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ticketing sign-in as the app runs it through IgniteManager and VzTmConfig (configured as the
 * application's initTm does), against the stand-in sign-in server in stubs/ticketing-auth.
 */
@RunWith(RobolectricTestRunner::class)
class IgniteSignInTest {
    private lateinit var server: Process
    private lateinit var host: FragmentActivity

    @Before
    fun startServer() {
        // The file is deleted when the JVM exits.
        val data = File.createTempFile("ticketing-auth", ".json").apply {
            deleteOnExit()
            // The key ignite-key is the retail and consumer key the test sets; code-1 is the code
            // the redirect below sends, and it maps to the account's two member ids.
            writeText(
                """{"configurations": {"ignite-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android",
                     "hostClientId": "host.android", "redirectScheme": "teamapp", "allowTeamToHostSystemExchange": "true"}},
                   "accounts": [{"authorizationCode": "code-1",
                     "archtics": {"member_id": "A-1", "email": "fan@example.org"}, "host": {"member_id": "H-1"}}]}"""
            )
        }
        server = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", data.path).start()
        // The first line the server writes is its port; readLine blocks until it appears.
        val port = server.inputStream.bufferedReader().readLine()
        // Passes the port to the authentication SDK through a JVM-wide system property.
        System.setProperty("dranotix.authenticationsdk.baseUrl", "http://127.0.0.1:$port/")
        // A plain FragmentActivity hosts the manager's calls and records the start of
        // IgniteActivity.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        server.destroy()
        VzTmConfig.authSource = AuthSource.ARCHTICS // forceHostAuthorization() holds for the JVM's later tests
    }

    /** Runs the main looper until [done] holds. */
    private fun loopUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Applies pending Compose snapshot changes so recomposition gets scheduled on the
            // looper.
            Snapshot.sendApplyNotifications()
            // idleFor advances the looper's clock by 50 ms and runs what falls due, including
            // delayed messages that a plain idle would leave.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Gives background threads time for their network work between pumps.
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        // NONE marks a call not yet answered; a listener may answer with null, as a cancelled
        // token does, so null cannot serve as the marker.
        var result: Any? = NONE
        call { result = it }
        // Compared by identity, so no value a listener passes can equal NONE.
        loopUntil { result !== NONE }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun tokenListener(onToken: (String?) -> Unit) = object : IgniteSignInListener {
        // Cancelling reports null, which await returns as a finished answer.
        override fun onCancel() = onToken(null)
        override fun onTokenReady(token: String?) = onToken(token)
    }

    @Test
    fun signInTokensMemberInfoAndLogOut() {
        // The same key as the server's configuration and the team's consumer key.
        VzTmConfig.retailApiKey = "ignite-key"
        VzTmConfig.allowSignOut(false)
        VzTmConfig.addTeam(
            VzIgniteTeam.create().withTeamId("team-1").withTeamName("Team").withConsumerKey("ignite-key")
                .withBrandingColors(VzBrandingColors("#102030", "#405060", "#708090")).build()
        )
        // The manager finds the team added above by its id.
        val manager = IgniteManager("team-1")

        // sign-in opens IgniteActivity, which opens the SDK's sign-in screen for a result
        var signedIn: String? = null
        // A cancellation becomes the text cancelled, so the wait below also ends on cancel and the
        // assertion then fails showing that text.
        manager.signIn(host, tokenListener { signedIn = it ?: "cancelled" })
        val ignite = Robolectric.buildActivity(IgniteActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        var login: android.content.Intent? = null
        // the activity list is shared with the host's start of IgniteActivity
        loopUntil {
            // generateSequence keeps taking started intents and stops at the first null; the elvis
            // keeps an intent found on an earlier pass.
            login = generateSequence { shadowOf(ignite).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == ModernAccountsLoginScreen::class.java.name } ?: login
            login != null
        }
        val screen = Robolectric.buildActivity(ModernAccountsLoginScreen::class.java, login).setup().get()
        // code-1 belongs to the server's only account, so the redirect is accepted and the screen
        // finishes with tokens.
        assertTrue(screen.handleRedirect(Uri.parse("teamapp://archticslogin?code=code-1")))
        loopUntil { screen.isFinishing }
        val tokens = shadowOf(screen).resultIntent.getParcelableExtra<AccessTokenData>("ACCESS_TOKEN_DATA")!!
        // The screen's result goes to IgniteActivity under the request intent it was started with,
        // as the system would deliver it.
        shadowOf(ignite).receiveResult(login, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        loopUntil { signedIn != null && ignite.isFinishing }
        // The listener's token is the default source's token from the screen's result.
        assertEquals(tokens.archticsAccessToken, signedIn)

        // the token of the configured source (Archtics), then of the host once forced
        assertEquals(tokens.archticsAccessToken, await<String?> { manager.getAccessToken(host, tokenListener(it)) })
        // isAuthorized's Boolean is passed through as the awaited value.
        assertTrue(await { done -> manager.isLoggedIn(host, object : IgniteAuthorizeListener {
            override fun isAuthorized(isAuthorized: Boolean) = done(isAuthorized)
        }) })
        // From here getAccessToken returns the host token; stopServer resets the source
        // afterwards.
        VzTmConfig.forceHostAuthorization()
        assertEquals(tokens.hostAccessToken, await<String?> { manager.getAccessToken(host, tokenListener(it)) })

        // Builds a listener that reports each of the three outcomes as a value: the member info,
        // the error text, or unauthenticated.
        val memberListener = { done: (Any) -> Unit ->
            object : IgniteMemberInfoListener {
                override fun onMemberInfo(memberInfo: TMMemberInfo) = done(memberInfo)
                override fun onError(errorMsg: String) = done(errorMsg)
                override fun onUnauthenticated() = done("unauthenticated")
            }
        }
        // The cast throws if an error or unauthenticated came back instead of member info.
        val member = await<Any> { manager.getMemberInfo(host, memberListener(it)) } as TMMemberInfo
        // Member ids come from the account's two sections in the server's file: A-1 and H-1.
        assertEquals("A-1", member.archticsMember?.memberId)
        assertEquals("fan@example.org", member.archticsMember?.email)
        assertEquals("H-1", member.hostMember?.memberId)

        // log out as the app's LogoutUseCase does
        runBlocking { manager.signOut(host) }
        assertFalse(runBlocking { manager.isLoggedIn() })
        // After sign-out, the member call takes the unauthenticated branch.
        assertEquals("unauthenticated", await<Any> { manager.getMemberInfo(host, memberListener(it)) })
    }

    private companion object {
        /**
         * A fresh object, identical only to itself.
         */
        val NONE = Any()
    }
}
