/*
 * Runs TMAuthentication sign-in end to end against a local Python server, started for each test
 * from a temporary JSON file of configurations and accounts. Each test builds a client through
 * build(), signs in through login() with a Provider that hands over a fixed external token, and
 * then checks tokens per AuthSource, member details and logout. The server's port comes from the
 * first line it prints. That port goes into a system property before any client is built, so
 * startServer must run before build().
 */
package com.dranotix.authenticationsdk

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.lightColors
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in with the ticketing account as the app's ignite manager does it (builder from VzTmConfig),
 * against the stand-in sign-in server in stubs/ticketing-auth.
 */
@RunWith(RobolectricTestRunner::class)
class TMAuthenticationSignInTest {
    /**
     * Reassigned when the last test restarts the server, so stopServer destroys whichever process
     * is current.
     */
    private lateinit var server: Process
    private lateinit var data: File
    private lateinit var port: String
    private lateinit var activity: FragmentActivity

    @Before
    fun startServer() {
        // Configurations are keyed by the api key that build() passes, and accounts by the
        // external token a Provider returns; the second account has only an archtics member and a
        // 120 s lifetime. deleteOnExit removes the file when the JVM exits, not after each test.
        data = File.createTempFile("ticketing-auth", ".json").apply {
            deleteOnExit()
            writeText(
                """{"configurations": {"team-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android"}},
                   "accounts": [
                     {"externalToken": "fan-token", "tokenLifetimeSeconds": 3600,
                      "archtics": {"member_id": "A-1001", "email": "fan@example.org", "can_transfer": true},
                      "host": {"member_id": "H-77", "email": "fan@example.org", "do_not_sell": true}},
                     {"externalToken": "short-token", "tokenLifetimeSeconds": 120,
                      "archtics": {"member_id": "A-2002", "email": "short@example.org"}}]}"""
            )
        }
        // The script path is relative to the working directory and python3 must be on the PATH;
        // only the data file is passed here, with no port argument, unlike the restart in the last
        // test.
        server = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", data.path).start()
        // Blocks until the server prints its first line, which is taken as the port, so no request
        // is made before that line appears.
        port = server.inputStream.bufferedReader().readLine()
        System.setProperty("dranotix.authenticationsdk.baseUrl", "http://127.0.0.1:$port/")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        server.destroy()
    }

    /**
     * Every call makes a new client with identical settings, and runBlocking hands the built
     * client back to plain test code.
     */
    private fun build() = runBlocking {
        TMAuthentication.Builder()
            .apiKey("team-key")
            .clientName("Team")
            .colors(TMAuthentication.ColorTheme(lightColors(), lightColors()))
            .region(TMXDeploymentRegion.US)
            .environment(TMXDeploymentEnvironment.Production)
            .forceNewSession(true)
            .build(activity)
    }

    /**
     * Returns the same token on every fetch and counts the calls in asked, so a test can see
     * whether a renewal went through the provider.
     */
    private class Provider(val token: String) : ExternalTokenProvider {
        var asked = 0
        override suspend fun fetchExternalToken(): String? = token.also { asked++ }
    }

    /**
     * onError turns any failure into an AssertionError, so this helper suits only accounts the
     * server knows; the result is whatever onSuccess set by the time login returns, or null if it
     * never ran. Each call registers a launcher under the same key with an empty callback, while
     * activityResultLauncher is passed as null.
     */
    private fun login(authentication: TMAuthentication, provider: Provider): String? = runBlocking {
        var issued: String? = null
        val launcher = activity.activityResultRegistry
            .register("login", ActivityResultContracts.StartActivityForResult()) {}
        authentication.login(
            context = activity,
            activityResultLauncher = null,
            accessToken = provider.token,
            onSuccess = { issued = it },
            onError = { code, message -> throw AssertionError("$code $message") },
            externalTokenProvider = provider,
            activity = activity,
            loginLauncher = launcher
        )
        issued
    }

    @Test
    fun buildLogInTokensMemberInfoLogOut() = runBlocking {
        val authentication = build()
        assertEquals("team.android", authentication.configuration?.modernAccounts?.archtics?.clientId)
        // No source may hold a token before the first sign-in.
        AuthSource.values().forEach { assertNull(authentication.getToken(it)) }

        val issued = login(authentication, Provider("fan-token"))
        assertNotNull(issued)
        // a new client, as ignite builds one per call, reads the stored tokens
        val again = build()
        // The second client must read for ARCHTICS exactly the token that the first client's
        // sign-in issued.
        assertEquals(issued, again.getToken(AuthSource.ARCHTICS))
        assertNotNull(again.getToken(AuthSource.HOST))
        // The fan-token account defines only archtics and host members, so the other two sources
        // stay empty.
        assertNull(again.getToken(AuthSource.MFX))
        assertNull(again.getToken(AuthSource.SPORTXR))

        // The cast throws if the call returned an error, which fails the test at this point.
        val member = (again.fetchUserDetails() as Either.Data).data
        assertEquals("A-1001", member.archticsMember?.memberId)
        assertEquals("fan@example.org", member.archticsMember?.email)
        assertTrue(member.archticsMember!!.canTransfer)
        assertEquals("H-77", member.hostMember?.memberId)

        // Logout must clear every source, and member details must then come back as an error
        // rather than a remembered member.
        again.logout(activity)
        AuthSource.values().forEach { assertNull(again.getToken(it)) }
        assertTrue(again.fetchUserDetails() is Either.Error)
    }

    @Test
    fun expiredTokenIsRenewedThroughTheProviderAndDroppedAfterLogout() = runBlocking {
        val authentication = build()
        val provider = Provider("short-token")
        val first = login(authentication, provider)
        // 120 s tokens are stored as expiring 5 minutes early, so the next read renews them
        val renewed = authentication.getToken(AuthSource.ARCHTICS)
        // For example, 120 s minus 300 s puts the stored expiry 180 s in the past, so the read
        // above renews at once; the provider is asked exactly once, since login was handed the
        // token directly as accessToken.
        assertEquals(1, provider.asked)
        assertNotNull(renewed)
        assertNotEquals(first, renewed)
        assertEquals("A-2002", authentication.fetchUserDetails().getOrNull()?.archticsMember?.memberId)
        authentication.logout(activity)
        assertNull(authentication.getToken(AuthSource.ARCHTICS))
    }

    @Test
    fun unknownAccountReportsTheServerError() = runBlocking {
        val authentication = build()
        var error: Pair<Int, String>? = null
        // The arguments are positional in login()'s order; "nobody" matches no account, so the
        // server's 404 must reach onError, while onSuccess would fail the test.
        authentication.login(
            activity, null, "nobody", { throw AssertionError(it) }, { code, message -> error = code to message },
            Provider("nobody"), activity,
            activity.activityResultRegistry.register("l", ActivityResultContracts.StartActivityForResult()) {}
        )
        assertEquals(404, error?.first)
        // Nothing may be stored after a failed sign-in.
        assertNull(authentication.getToken(AuthSource.ARCHTICS))
    }

    @Test
    fun aTokenTheServerNoLongerTakesGetsItsRejection() = runBlocking {
        val authentication = build()
        login(authentication, Provider("fan-token"))
        // the server restarts on its port and has forgotten the tokens it gave out
        server.destroy()
        server.waitFor()
        // The saved port goes in as a second argument, so the base URL the client already uses
        // still reaches the new process.
        server = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", data.path, port).start()
        // The line is read and discarded only to wait until the restarted server prints it.
        server.inputStream.bufferedReader().readLine()

        // The stored token is sent as it is, and the rejection must surface as an Either.Error
        // carrying the 401.
        assertEquals(401, (authentication.fetchUserDetails() as Either.Error).error.code)
    }
}
