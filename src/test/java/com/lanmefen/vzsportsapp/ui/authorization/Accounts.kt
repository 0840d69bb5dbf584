/*
 * Runs the account sign-in test server as a child python3 process for the length of one test and
 * resets shared app and kit state around it. It also offers helpers that drive the login screen
 * through its view model. An Accounts must exist before a test's screens start and be closed after
 * the test; AccountsScreenTest does this around every test. When a Ticketing server is passed in,
 * its URL goes to the account server as the --ticketing argument. The dialog helpers read
 * Robolectric's latest dialog, so a failed wait can report what the app actually showed.
 */
package com.lanmefen.vzsportsapp.ui.authorization

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.alnovex.emkitmanager.VenueKitState
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.login.VstLoginEvent
import com.lanmefen.vzsportsapp.ui.authorization.login.VstLoginFragment
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.models.sealed.VstInputType
import org.junit.After
import org.junit.Before
import java.io.File

/**
 * The account screens' tests: the venue kit's sign-in service stand-in (stubs/account/server.py, with the
 * kit's init and app-user endpoints) on the region's port 8090, the device online and nobody signed in.
 * With [ticketing] (a [Ticketing] stand-in), it takes that server's tokens for the ticketing-account sign-in.
 */
class Accounts(ticketing: Ticketing? = null) : AutoCloseable {
    /**
     * Standard error is appended to a shared log under target, so a server that fails leaves its
     * output there, while standard output stays free for the start line read in init.
     */
    private val process = ProcessBuilder(
        listOf("python3", File("stubs/account/server.py").absolutePath,
            "--data", File("stubs/account/data").absolutePath, "--port", "8090") +
            (ticketing?.let { listOf("--ticketing", it.url) } ?: emptyList())
    ).redirectError(ProcessBuilder.Redirect.appendTo(File("target/stubs-servers.log"))).start()

    init {
        // This blocks until the server prints its first line. A line starting with "port " means
        // it is listening; null (the process exited) or any other text fails the check before any
        // test step runs.
        val started = process.inputStream.bufferedReader().readLine()
        check(started?.startsWith("port ") == true) { "account stand-in did not start (port 8090 taken?)" }
        // The venue kit's singletons keep the application of the test that first made them (InitV2Utility then
        // reads the signed-in user's id from that app's preferences, where this test's kit init never writes it):
        // this test's app makes them anew.
        VenueKitState.reset()
        // The profile flow is reached statically and outlives a single test, so it is cleared here
        // and again in close to keep one test's signed-in profile out of the next.
        VstUserManager.profileDataFlow.value = null
    }

    override fun close() {
        process.destroy()
        // Waiting for the process to exit releases port 8090 before the next test's server tries
        // to bind it.
        process.waitFor()
        VstUserManager.profileDataFlow.value = null
    }

    companion object {
        const val EMAIL = "dana@example.com"
        const val PASSWORD = "Goal2026!"
        /** An account whose ticketing account is linked already. */
        const val LINKED_EMAIL = "lee@example.com"
        const val LINKED_PASSWORD = "Pitch2026!"

        /**
         * Only an AlertDialog counts; if the latest dialog is of any other kind, or there is none,
         * this returns null.
         */
        fun latestDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog
        /**
         * This is null when no dialog has been shown, when the latest one is no longer showing, or
         * when it has no message view.
         */
        fun latestMessage(): String? =
            latestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

        /** Waits until a dialog shows [message]; a failure names the message shown instead. */
        fun settleMessage(what: String, message: (String?) -> Boolean) = try {
            Screens.settle(what) { message(latestMessage()) }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; the dialog shows: ${latestMessage()}")
        }

        /** Signs in on the login screen (vst://login) as the app's user does. */
        fun signIn(activity: VstMainActivity, password: String = PASSWORD, email: String = EMAIL): VstLoginFragment {
            val login = Screens.open<VstLoginFragment>(activity, "vst://login")
            login.viewModel.handleEvent(VstLoginEvent.InputChanged(VstInputType.Email(email)))
            login.viewModel.handleEvent(VstLoginEvent.InputChanged(VstInputType.Password(password)))
            // The events follow the order a user acts in: both fields first, then the click. The
            // function returns without waiting, so callers settle on the outcome themselves.
            login.viewModel.handleEvent(VstLoginEvent.SingInClicked)
            return login
        }

        /** Signs in (see [signIn]) and waits until the app has the user's profile. */
        fun signedIn(activity: VstMainActivity, email: String = EMAIL, password: String = PASSWORD) {
            signIn(activity, password, email)
            try {
                // isLoggedIn turning true is the only sign of success here. On timeout, the
                // failure message gets the dialog text appended, which is usually the only clue to
                // why sign-in failed.
                Screens.settle("signed in") { VstUserManager.isLoggedIn() }
            } catch (e: AssertionError) {
                throw AssertionError("${e.message}; the dialog shows: ${latestMessage()}")
            }
        }
    }
}

/** Base of the account screens' tests: each test runs with its own [Accounts] stand-in, closed after it. */
abstract class AccountsScreenTest : ScreenTest() {
    private lateinit var accounts: Accounts

    @Before
    fun online() {
        // A new server process is started before every test, so no two tests share one.
        accounts = Accounts()
    }

    @After
    fun stop() = accounts.close()
}
