/*
 * Runs EmkitInitMaster's init end to end against a local venue server process, which is started
 * before each test and destroyed after it. Each test calls initEmkit with a notifier that records
 * success or failure in a nullable Boolean. It then polls with await, which drains the main
 * looper, because the callbacks arrive there. The identified case goes on to call getUserDetails
 * and checks the returned JSON text. The anonymous case checks that the stored user id carries an
 * anon- prefix.
 */
package com.alnovex.initv2

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alnovex.initv2.holder.EmkitInternalInitNotifier
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.initv2.utility.InitV2Utility
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/** Init through EmkitInitMaster against stubs/venue/server.py on the region's cards domain (port 8090). */
@RunWith(RobolectricTestRunner::class)
class EmkitInitMasterTest {
    private lateinit var server: Process

    @Before
    fun start() {
        // Reset at the start of every setup, so venue kit state from an earlier test in the same
        // JVM does not carry over.
        com.alnovex.emkitmanager.VenueKitState.reset()
        // Robolectric creates and starts the provider here, as the app would at launch, so
        // LanmefenContextProvider has its context before init runs.
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        server = ProcessBuilder(
            "python3", File("stubs/venue/server.py").absolutePath,
            "--data", File("stubs/venue/data").absolutePath, "--port", "8090"
        ).redirectErrorStream(true).start()
        // Blocks until the server prints its first line (stderr is merged into stdout above),
        // which marks it as ready. A null means the process ended without output, so setup fails
        // instead of racing the first request.
        BufferedReader(InputStreamReader(server.inputStream)).readLine() ?: error("stub server did not start")
    }

    @After
    fun stop() = server.destroy()

    /**
     * Polls done every 20 ms for at most 10 seconds, idling the main looper each round so posted
     * callbacks run. On timeout it returns silently and leaves the caller's assertion to fail.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun initWithAnIdentityGivesItsUserAndTheUserDetails() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var result: Boolean? = null
        EmkitInitMaster.getInstance(context).initEmkit("guid-fan-1", object : EmkitInternalInitNotifier {
            override fun emkitInitSuccess() { result = true }
            override fun emkitInitFailure() { result = false }
        })
        await { result != null }
        assertEquals(true, result)
        // The stored user id comes from the init exchange, not from the identity passed in:
        // guid-fan-1 becomes vz-fan-1.
        assertEquals("vz-fan-1", InitV2Utility.getInstance(context).getEmp2UserId())

        var details: String? = null
        EmkitInitMaster.getInstance(context).getUserDetails(object : UserDetailsNotifier {
            override fun onUserDetailsSuccess(responseString: String) { details = responseString }
            // Failure stores a marker string, which ends the wait and makes the contains check
            // below fail with that text.
            override fun onUserDetailsFailure() { details = "failure" }
            override fun onTraceMessageId(traceId: String) {}
        })
        await { details != null }
        // details is also the assertion message, so a mismatch shows the whole response.
        assertTrue(details, details!!.contains("\"propertyValue\":\"Dana\""))
    }

    @Test
    fun initWithoutAnIdentityStartsAnAnonymousSession() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var result: Boolean? = null
        EmkitInitMaster.getInstance(context).initEmkit(null, object : EmkitInternalInitNotifier {
            override fun emkitInitSuccess() { result = true }
            override fun emkitInitFailure() { result = false }
        })
        await { result != null }
        assertEquals(true, result)
        // With a null identity the id is generated, and only its anon- prefix is fixed. The !!
        // turns a missing id into a test failure.
        assertTrue(InitV2Utility.getInstance(context).getEmp2UserId()!!.startsWith("anon-"))
    }
}
