/*
 * Checks that EmkitMaster's background flag follows the lifecycle of the app's activities once
 * EmkitForegroundMaster.init has hooked the application. The kit's static state is cleared both
 * before and after, because the same JVM runs other tests whose singletons would otherwise hold
 * this test's application.
 */
package com.alnovex.emkitmanager.utils

import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitHostApp
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.emkit.EmkitAboutActivity
import com.alnovex.emkitmanager.VenueKitState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The foreground tracking that the app starts (VstConfigurator) and EmkitMaster reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class EmkitForegroundMasterTest {
    @Before
    @After
    fun reset() = VenueKitState.reset()

    @Test
    fun theAppIsInTheForegroundWhileOneOfItsScreensIsStarted() {
        val app = ApplicationProvider.getApplicationContext<EmkitHostApp>()
        EmkitForegroundMaster.init(app)
        val master = EmkitMaster.getInstance(app)
        // No activity has started yet, so the app counts as in the background.
        assertTrue(master.isAppInBackground)
        val about = Robolectric.buildActivity(EmkitAboutActivity::class.java).setup()
        assertFalse(master.isAppInBackground)
        // Once the only started activity stops, the app counts as in the background again.
        about.pause().stop()
        assertTrue(master.isAppInBackground)
    }
}
