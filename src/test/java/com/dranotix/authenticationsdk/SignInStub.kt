/*
 * Runs the sign-in test server on data supplied by the test and publishes its address in a system
 * property for as long as the instance is open. close removes the property and stops the process.
 * withFan builds the usual data set with one account. completeModernAccountsPage plays the Modern
 * Accounts page that a host activity opened for a result, polling the main looper with loop while
 * the host and the page do their work.
 */
package com.dranotix.authenticationsdk

import android.app.Activity
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import com.dranotix.authenticationsdk.internal.modernaccounts.presentation.ModernAccountsLoginScreen
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * Runs stubs/ticketing-auth/server.py with the sign-in [data] (configurations by API key, accounts) and
 * points the sign-in SDK at it.
 */
class SignInStub(data: String) : AutoCloseable {
    private val process: Process

    init {
        // The data goes through a temporary file because the server takes a file path.
        val file = File.createTempFile("ticketing-auth", ".json").apply {
            deleteOnExit()
            writeText(data)
        }
        process = ProcessBuilder("python3", "stubs/ticketing-auth/server.py", file.path)
            .redirectError(ProcessBuilder.Redirect.appendTo(File("target/stubs-servers.log"))).start()
        System.setProperty(BASE_URL, "http://127.0.0.1:${process.inputStream.bufferedReader().readLine()}/")
    }

    override fun close() {
        // Cleared before the process is stopped, so the property never outlives the instance.
        System.clearProperty(BASE_URL)
        process.destroy()
        process.waitFor()
    }

    companion object {
        private const val BASE_URL = "dranotix.authenticationsdk.baseUrl"

        /**
         * The stand-in with the sign-in [configurations] (JSON members, by API key) and one fan (external token
         * "fan-token", sign-in code "fan-code"), a host and an Archtics member.
         */
        fun withFan(configurations: String) = SignInStub("""{"configurations": {$configurations},
            "accounts": [{"externalToken": "fan-token", "authorizationCode": "fan-code",
              "host": {"member_id": "H-1", "email": "fan@example.org"}, "archtics": {"member_id": "A-1", "email": "fan@example.org"}}]}""")

        /**
         * The Modern Accounts page that [host] opened for a result, finished as the page does: it
         * redirects to [redirect] (a sign-in code or, for MFA, a device token); the result goes back to [host].
         */
        fun completeModernAccountsPage(host: Activity, redirect: String) {
            var request: ShadowActivity.IntentForResult? = null
            loop {
                // Drains the host's started-for-result intents until it reaches the page's.
                // generateSequence stops when the queue is empty, and intents for other screens
                // met before it are discarded.
                request = generateSequence { shadowOf(host).nextStartedActivityForResult }
                    .firstOrNull { it.intent.component?.className == ModernAccountsLoginScreen::class.java.name }
                // Polling covers a host that starts the page only after its own asynchronous work.
                request != null
            }
            val page = Robolectric.buildActivity(ModernAccountsLoginScreen::class.java, request!!.intent).setup().get()
            // handleRedirect returns true when it consumes the address; the page then finishes by
            // itself.
            assertTrue(page.handleRedirect(Uri.parse(redirect)))
            loop { page.isFinishing }
            // The original request intent is passed so the result matches the host's pending
            // request.
            shadowOf(host).receiveResult(request!!.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        }

        /** Runs the main looper (and Compose's snapshot notices) until [done], for 10 s at most. */
        private fun loop(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                // Checked before each round, so a condition that is already met never fails, and a
                // timeout fails as a plain assertion.
                assertTrue(System.currentTimeMillis() < end)
                // Sends pending Compose snapshot changes to their observers before the looper
                // runs.
                Snapshot.sendApplyNotifications()
                // Advances the paused looper's clock by 50 ms, running tasks that fall due; the
                // sleep then gives background threads real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
    }
}
