package com.lanmefen.vzsportsapp.ui.media

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.media.storyDetails.StoryDetailsFragment
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The story viewer (vst://story?id=…&type=…) on a stubs/app article, then back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class MediaActivityTest : ScreenTest() {

    @Test
    fun articleRouteShowsTheStoryAndBackCloses() {
        val main = Screens.start()
        main.handleRootDeepLink(Uri.parse("vst://story?id=s1&type=article"))
        Screens.idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MediaActivity::class.java.name, intent.component?.className)
        val media = Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
        Screens.settle("article") { media.supportFragmentManager.fragments.any { it is StoryDetailsFragment } }
        assertEquals("Harbor FC win the derby", ViewModelProvider(media)[MediaViewModel::class.java].storyData?.title)
        media.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertEquals(true, media.isFinishing)
    }
}
