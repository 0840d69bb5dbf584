/*
 * Resolves ids from the framework's R, the venue kit's R and the maps manager's R through the test
 * application's resources. Each id must give back its own entry name.
 */
package com.lanmefen.vzsportsframework

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first commit's R classes share one id space: under the host, each pinned id names its resource. */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun pinnedIdsOfEveryPackageResolveToTheirNames() {
        val res = context.resources
        assertEquals("app_name", res.getResourceEntryName(R.string.app_name))
        assertEquals("vst_navigation_main", res.getResourceEntryName(R.navigation.vst_navigation_main))
        assertEquals("fade_in", res.getResourceEntryName(R.anim.fade_in))
        assertEquals("dotColor", res.getResourceEntryName(R.attr.dotColor))
        // Because the two R classes give app_name the same value, either class names the same
        // resource.
        assertEquals(R.string.app_name, com.alnovex.emvenue.R.string.app_name)
        assertEquals("emkitAPIKey", res.getResourceEntryName(com.alnovex.mapsmanager.R.string.emkitAPIKey))
    }
}
