/*
 * Runs a local python3 ticketing sign-in server for one test, seeded from a temporary JSON file
 * that holds one configuration and one account. It points the ticketing SDK at that server through
 * a system property. completeSignIn then plays the user's part: it finds the activities the app
 * and the SDK start and builds them with Robolectric. It feeds the sign-in screen a redirect that
 * carries the seeded code and hands the screen's result back. TicketingSignInTest creates this
 * before it starts the app and closes it after each test.
 */
package com.lanmefen.vzsportsapp.ui.authorization

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alnovex.emvenue.ignite.IgniteActivity
import com.dranotix.authenticationsdk.internal.modernaccounts.presentation.ModernAccountsLoginScreen
import com.lanmefen.vzsportsapp.ui.Screens
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The ticketing sign-in stand-in (stubs/ticketing-auth) for the app's ticketing team (key "local", see VstApp)
 * with one account of [email] and ticketing member [memberId]; the ticketing SDK points at it.
 */
class Ticketing(email: String, memberId: String) : AutoCloseable {
    private val process: Process
    val url: String

    init {
        // deleteOnExit removes the seed file only when the JVM ends, not when close is called.
        val data = File.createTempFile("ticketing-auth", ".json").apply {
            deleteOnExit()
            // The account's authorizationCode is CODE, the same value completeSignIn puts in the
            // redirect; changing one means changing the other.
            writeText(
                """{"configurations": {"local": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android",
                     "hostClientId": "host.android", "redirectScheme": "teamapp", "allowTeamToHostSystemExchange": "true"}},
                   "accounts": [{"authorizationCode": "$CODE", "archtics": {"member_id": "$memberId", "email": "$email"}}]}"""
            )
        }
        process = ProcessBuilder("python3", File("stubs/ticketing-auth/server.py").absolutePath, data.path)
            .redirectError(ProcessBuilder.Redirect.appendTo(File("target/stubs-servers.log"))).start()
        // The server's first output line is taken as its port. readLine blocks until that line is
        // printed, and if the process exits first the URL ends in "null".
        url = "http://127.0.0.1:${process.inputStream.bufferedReader().readLine()}/"
        // The SDK's base URL is set as a JVM-wide property, so it applies to every ticketing call
        // until close clears it.
        System.setProperty(BASE_URL, url)
    }

    override fun close() {
        System.clearProperty(BASE_URL)
        process.destroy()
        process.waitFor()
    }

    /**
     * Completes the ticketing sign-in that [host] started as a user does: the sign-in activity opens the SDK's
     * sign-in screen, whose page redirects back with the account's code.
     */
    fun completeSignIn(host: Activity) {
        // Three steps happen in turn. The app starts the sign-in activity, that activity starts
        // the SDK's login screen for a result, and the screen handles the redirect. Each step is
        // built by hand because Robolectric does not launch started activities.
        val signIn = started(IgniteActivity::class.java) { shadowOf(host).nextStartedActivity }
        val ignite = Robolectric.buildActivity(IgniteActivity::class.java, signIn).setup().get()
        val login = started(ModernAccountsLoginScreen::class.java) { shadowOf(ignite).nextStartedActivityForResult?.intent }
        val screen = Robolectric.buildActivity(ModernAccountsLoginScreen::class.java, login).setup().get()
        // handleRedirect has to accept the URI; the scheme teamapp matches the redirectScheme in
        // the seed configuration.
        check(screen.handleRedirect(Uri.parse("teamapp://archticslogin?code=$CODE")))
        Screens.settle("ticketing sign-in screen done") { screen.isFinishing }
        // The two activities were built separately, so the screen's result intent is passed to the
        // sign-in activity by hand, paired with the intent that started the screen.
        shadowOf(ignite).receiveResult(login, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        Screens.settle("ticketing sign-in done") { ignite.isFinishing }
    }

    /** The started intent (of those [next] takes in turn) for an activity of class [target]. */
    private fun started(target: Class<out Activity>, next: () -> Intent?): Intent {
        // generateSequence keeps calling next until it returns null, so intents for other
        // activities are taken and dropped while searching. The settle repeats until a matching
        // intent turns up.
        var intent: Intent? = null
        Screens.settle(target.simpleName) {
            intent = generateSequence(next)
                .firstOrNull { it.component?.className == target.name }
            intent != null
        }
        // The !! holds because settle returns only after the block has set intent to a non-null
        // value.
        return intent!!
    }

    private companion object {
        const val BASE_URL = "dranotix.authenticationsdk.baseUrl"
        const val CODE = "ticketing-code"
    }
}
