/*
 * Opens each sign-in screen returned by TMAuthentication.getLoginIntent or getMFAIntent and plays
 * the page's redirect, or the form, against the local sign-in server. It then checks the result
 * the screen returns and the tokens the client keeps. Before each test, the server starts on a
 * data file with four configurations keyed by API key and one account whose code is code-1, and
 * its address goes into the base URL property. build makes a client for one key, open asserts the
 * intent targets the expected screen and starts it, and result waits for the screen to finish and
 * unpacks its token data.
 */
package com.dranotix.authenticationsdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.material.lightColors
import androidx.compose.runtime.snapshots.Snapshot
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.internal.federated.presentation.FederatedLoginScreen
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsUiState
import com.dranotix.authenticationsdk.internal.modernaccounts.presentation.ModernAccountsLoginScreen
import com.dranotix.authenticationsdk.internal.sportxr.presentation.SportXRLoginScreen
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in screens opened through TMAuthentication.getLoginIntent: the page's redirect (or the
 * form) is handled, the code is exchanged at the stand-in server (stubs/ticketing-auth) and the
 * result's tokens are the ones TMAuthentication then gives out.
 */
@RunWith(RobolectricTestRunner::class)
class TMAuthenticationLoginScreensTest {
    private lateinit var server: Process
    private lateinit var activity: FragmentActivity

    @Before
    fun startServer() {
        // Each API key selects one sign-in flow and its client ids; the account answers to code-1
        // and to the email and password that the form test uses.
        val data = File.createTempFile("ticketing-auth", ".json").apply {
            deleteOnExit()
            writeText(
                """{"configurations": {
                     "ma-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android",
                                "hostClientId": "host.android", "mfxClientId": "mfx.android", "redirectScheme": "teamapp",
                                "allowTeamToHostSystemExchange": "true"},
                     "ma-mfa": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android",
                                  "hostClientId": "host.android", "redirectScheme": "teamapp", "mfaEnabled": "true"},
                     "fed-key": {"loginFlow": "Federated", "teamConsumerKey": "ck", "teamConsumerSecret": "cs"},
                     "sxr-key": {"loginFlow": "SportXR", "sportXRClientName": "club"}},
                   "accounts": [{"authorizationCode": "code-1", "email": "fan@example.org", "password": "secret",
                                 "archtics": {"member_id": "A-1"}, "host": {"member_id": "H-1"}, "mfx": {}}]}"""
            )
        }
        server = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", data.path).start()
        // The server's first stdout line is the port it bound.
        val port = server.inputStream.bufferedReader().readLine()
        System.setProperty("dranotix.authenticationsdk.baseUrl", "http://127.0.0.1:$port/")
        // setup() takes the activity to resumed, so the screens' intents can be built from it.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        server.destroy()
    }

    /**
     * runBlocking waits for build to return, so each test gets a ready client.
     */
    private fun build(apiKey: String) = runBlocking {
        TMAuthentication.Builder()
            .apiKey(apiKey)
            .clientName("Team")
            .colors(TMAuthentication.ColorTheme(lightColors(), lightColors()))
            .build(activity)
    }

    private fun <T : Activity> open(intent: Intent?, screen: Class<T>): T {
        // A null intent fails here too, because its class name reads as null.
        assertEquals(screen.name, intent?.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The tokens of the screen's result, once the screen has finished. */
    private fun result(screen: Activity): AccessTokenData {
        // Polls for up to 10 s; a screen still running at the deadline fails on the result code
        // assert below, not here.
        val deadline = System.currentTimeMillis() + 10_000
        while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
            // Delivers pending Compose state changes before the looper runs.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The screen returns its tokens as a parcelable under ACCESS_TOKEN_DATA.
        return shadowOf(screen).resultIntent.getParcelableExtra("ACCESS_TOKEN_DATA")!!
    }

    @Test
    fun modernAccountsCodeRedirectIsExchangedForTeamAndHostTokens() = runBlocking {
        val authentication = build("ma-key")
        val screen = open(authentication.getLoginIntent(activity), ModernAccountsLoginScreen::class.java)
        // no browser offers custom tabs here, so the page opens in the web view
        val page = (screen.viewModel.uiState.screenState as ModernAccountsUiState.ScreenState.WebView).url
        // The page address carries the ma-key client id and the redirect built from its
        // redirectScheme, teamapp.
        assertTrue(page, page.contains("client_id=team.android") && page.contains("redirect_uri=teamapp://archticslogin"))
        // true means the screen consumed the address; code-1 matches the account, so the exchange
        // at the server succeeds.
        assertTrue(screen.handleRedirect(Uri.parse("teamapp://archticslogin?code=code-1&state=s")))

        val tokens = result(screen)
        // The team sign-in makes the archtics token the primary accessToken.
        assertEquals(tokens.archticsAccessToken, tokens.accessToken)
        assertEquals(tokens.archticsAccessToken, authentication.getToken(AuthSource.ARCHTICS))
        // the team-to-host exchange signed the host account in too
        assertNotNull(tokens.hostAccessToken)
        assertEquals(tokens.hostAccessToken, authentication.getToken(AuthSource.HOST))
    }

    @Test
    fun mfxSignInStoresTheMfxToken() = runBlocking {
        val authentication = build("ma-key")
        // LoginType.MFX selects the mfx client id of the same configuration.
        val intent = authentication.getLoginIntent(activity, TMAuthentication.LoginType.MFX)
        val screen = open(intent, ModernAccountsLoginScreen::class.java)
        assertTrue(page(screen).contains("client_id=mfx.android"))
        // This redirect has a different host from the team one and no state, and the screen still
        // accepts it for this sign-in.
        assertTrue(screen.handleRedirect(Uri.parse("teamapp://login?code=code-1")))

        val tokens = result(screen)
        assertNotNull(tokens.mfxAccessToken)
        assertEquals(tokens.mfxAccessToken, tokens.accessToken)
        assertEquals(tokens.mfxAccessToken, authentication.getToken(AuthSource.MFX))
        // This sign-in stores only the mfx token.
        assertNull(authentication.getToken(AuthSource.ARCHTICS))
    }

    /**
     * A safe cast: a screen that is not showing the web view yields "", so the contains checks
     * fail as assertions instead of throwing.
     */
    private fun page(screen: ModernAccountsLoginScreen) =
        (screen.viewModel.uiState.screenState as? ModernAccountsUiState.ScreenState.WebView)?.url ?: ""

    @Test
    fun mfaPageReturnsTheDeviceTokenOnlyWhereMfaIsEnabled() {
        // With ma-key, which has no mfaEnabled, and the flag false, no MFA page is offered.
        assertNull(build("ma-key").getMFAIntent(activity, "A-1", false, null))
        // ma-mfa sets mfaEnabled and the call asks for MFA, so an intent is returned.
        val intent = build("ma-mfa").getMFAIntent(activity, "A-1", true, mapOf("queue" to "q1"))
        val screen = open(intent, ModernAccountsLoginScreen::class.java)
        // The member id from the call is passed on in the page address.
        assertTrue(page(screen).contains("mfa=true&memberId=A-1"))
        assertTrue(screen.handleRedirect(Uri.parse("teamapp://archticslogin?dvt=device-token")))
        // Read straight after handleRedirect, without result()'s polling, so the result is
        // expected to be set during that call; it carries only the device token, under
        // DEVICE_VERIFIED_TOKEN.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("device-token", shadowOf(screen).resultIntent.getStringExtra("DEVICE_VERIFIED_TOKEN"))
    }

    @Test
    fun federatedFormSignsTheTeamAccountIn() = runBlocking {
        val authentication = build("fed-key")
        val screen = open(authentication.getLoginIntent(activity), FederatedLoginScreen::class.java)
        // The email and password match the account in the server data.
        screen.login("fan@example.org", "secret")

        val tokens = result(screen)
        assertNotNull(tokens.accessToken)
        assertEquals(tokens.accessToken, authentication.getToken(AuthSource.ARCHTICS))
        // The federated flow signs in only the team account, so no host token is made.
        assertNull(authentication.getToken(AuthSource.HOST))
    }

    @Test
    fun sportXRCodeRedirectIsExchangedAtTheClubsAddress() = runBlocking {
        val authentication = build("sxr-key")
        val screen = open(authentication.getLoginIntent(activity), SportXRLoginScreen::class.java)
        // other addresses load in the page
        assertTrue(!screen.handleRedirect(Uri.parse("http://127.0.0.1/club/help")))
        assertTrue(screen.handleRedirect(Uri.parse("${activity.packageName}.sportxr://login?code=code-1")))

        val tokens = result(screen)
        assertNotNull(tokens.accessToken)
        assertEquals(tokens.accessToken, authentication.getToken(AuthSource.SPORTXR))
    }
}
