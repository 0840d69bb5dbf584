/*
 * Prepares each venue-kit test in three steps. EmkitVenueServer clears the kit's static singletons
 * through VenueKitState, points the venue base URL at a local Python server on a fixed port, and
 * installs a test WorkManager that runs work synchronously. It then launches the server and blocks
 * until the server prints its first line, and close undoes these steps in reverse. EmkitVenueTest
 * builds one server per test in @Before and closes it in @After, so two servers never hold the
 * port at once. The companion's await pumps the main looper until a condition holds, and
 * linkedActivity drives a deep link through EmkitMaster and builds the activity it starts.
 */
package com.alnovex.emkitmanager

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.alnovex.emvenue.retrofit.VenueApiUtils
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.venuemaps.VenueStubServer
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * stubs/venue/server.py on the region's cards domain (port 8090), with the venue backend setting pointing at it
 * and WorkManager (running work at once) set up for the test's application.
 */
class EmkitVenueServer(app: Application) : AutoCloseable {
    private val process: Process

    init {
        // Runs before anything touches the kit, so no singleton left by an earlier test keeps its
        // application or services.
        VenueKitState.reset()
        // Points the kit's venue requests at the local server; close sets it back to null.
        VenueApiUtils.BASE_URL_SETTING = "http://127.0.0.1:8090/venue/"
        // The shadow process name and the configuration's default process name are both the
        // package name, so WorkManager sees the test as running in its default process.
        ShadowApplication.setProcessName(app.packageName)
        // SynchronousExecutor runs enqueued work on the calling thread, so work the kit schedules
        // is done by the time the scheduling call returns.
        val config = Configuration.Builder().setExecutor(SynchronousExecutor()).setDefaultProcessName(app.packageName).build()
        // Replaces the instance WorkManager hands out for the rest of the test; close clears the
        // delegate again.
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
        // Started last, after the URL and WorkManager are in place.
        process = start()
    }

    override fun close() {
        // waitFor blocks until the process has exited, so the fixed port is free before the next
        // test's server binds it.
        process.destroy()
        process.waitFor()
        VenueApiUtils.BASE_URL_SETTING = null
        WorkManagerImpl.setDelegate(null)
        // Cleared after the process and settings are gone, giving the next test the same empty
        // start the constructor gives.
        VenueKitState.reset()
    }

    companion object {
        init {
            // Naming the object runs its initializer once, the first time this companion is used.
            VenueStubServer // the map files come over TLS with the stand-ins' test certificate, which the JVM trusts
        }

        /** Starts stubs/venue/server.py with its data on the region's port and returns it once it listens. */
        fun start(): Process = ProcessBuilder(
            "python3", File("stubs/venue/server.py").absolutePath,
            "--data", File("stubs/venue/data").absolutePath, "--port", "8090"
        ).redirectErrorStream(true).start().also {
            // readLine blocks until the server writes a line; null means its output closed, as
            // when python3 or the script fails to start, and error turns that into an exception.
            // With stderr merged, a line written there also ends the wait.
            BufferedReader(InputStreamReader(it.inputStream)).readLine() ?: error("stub server did not start")
        }

        /**
         * Polls done for up to 10 seconds, idling the main looper between tries so posted
         * callbacks and UI updates run. It returns silently on timeout, so the caller's next
         * assertion is what reports a condition that never held.
         */
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** Hands [link] to EmkitMaster as the app does: the link succeeds and starts [A], which is created and returned. */
        inline fun <reified A : Activity> linkedActivity(app: Application, link: String): A {
            val results = mutableListOf<String>()
            // The notifier records success as ok and a failure by its error code's name, so the
            // assertion below shows which code came back.
            EmkitMaster.getInstance(app).handleDeepLink(link, object : EmkitDeeplinkNotifier {
                override fun onSuccess(type: String, mapFragment: Fragment?) { results += "ok" }
                override fun onFailure(error: EmkitErrorCode) { results += error.name }
            })
            // Checked right after handleDeepLink, so the link must be reported before that call
            // returns; an empty list or one like [NOT_SUPPORTED] fails here.
            assertEquals(listOf("ok"), results)
            // nextStartedActivity removes the oldest intent started on the application; the !!
            // below fails if none was started or it names no component.
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(A::class.java.name, opened.component!!.className)
            // setup takes the activity through create, start and resume, with the link's intent as
            // its intent.
            return Robolectric.buildActivity(A::class.java, opened).setup().get()
        }
    }
}

/** A test of the venue kit on [EmkitHostApp] against [EmkitVenueServer], started before each test and closed after it. */
abstract class EmkitVenueTest {
    private lateinit var server: EmkitVenueServer
    /**
     * Looked up on each read; Robolectric gives each test a new application of the configured
     * class.
     */
    protected val app get() = ApplicationProvider.getApplicationContext<EmkitHostApp>()

    @Before
    fun start() {
        // Creates and attaches the provider before any kit code runs in the server's constructor.
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        server = EmkitVenueServer(app)
    }

    @After
    fun stop() = server.close()
}

/**
 * The venue kit's process-wide singletons keep the first application they see (one per process on a device);
 * each test starts and ends without them.
 */
object VenueKitState {
    /**
     * Each pair names a class and one of its static fields. If a class or field is renamed,
     * forName or getDeclaredField throws and every test that resets fails at setup.
     */
    fun reset() {
        clear("com.alnovex.emkitmanager.EmkitMaster", "emkitInitMaster")
        clear("com.alnovex.emvenue.EmvenueMaster", "emvenueMaster")
        clear("com.alnovex.initv2.EmkitInitMaster", "instance")
        clear("com.alnovex.initv2.EmkitInstance", "instance")
        clear("com.alnovex.initv2.utility.InitV2Utility", "initInstance")
        clear("com.alnovex.venueidentity.utils.IdentityUtility", "instance")
        clear("com.alnovex.emkitproximity.ProximityMaster", "emkitInitMaster")
        clear("com.alnovex.emkitmanager.utils.EmkitUtility", "notificationManager")
        clear("com.alnovex.emvenue.tickets.EmVenue", "eMVenue")
        clear("com.alnovex.emvenue.tickets.EmVenue", "emvenueEvents")
        clear("com.alnovex.emvenue.tickets.EmVenue", "emExternalEventID")
    }

    private fun clear(type: String, field: String) {
        // A null receiver makes set write the static field. The field must be static and not
        // final: an instance field throws NullPointerException, and a static final one refuses the
        // write.
        Class.forName(type).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
