/*
 * Drives the story viewer end to end under Robolectric. Each test starts the main screen and hands
 * it a story deep link. It then builds a fresh MediaActivity from the intent that link started and
 * waits for the expected fragment to be resumed. Assertions read the shared MediaViewModel, which
 * the test reaches through the activity's ViewModelProvider, or shadow state such as the WebView's
 * last loaded data, the player's current media item and the activities started. Tests that trigger
 * an action call handleAction on the model and then take the next activity that MediaActivity
 * started.
 */
package com.lanmefen.vzsportsapp.ui.media

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.media.browser.VstMediaBrowserFragment
import com.lanmefen.vzsportsapp.ui.media.gallery.grid.GridGalleryFragment
import com.lanmefen.vzsportsapp.ui.media.gallery.pager.GalleryPagerActivity
import com.lanmefen.vzsportsapp.ui.media.storyDetails.StoryDetailsFragment
import com.lanmefen.vzsportsapp.ui.media.videoPlayer.VideoFragment
import com.lanmefen.vzsportsapp.ui.media.ytPlayer.YtVideoFragment
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The story viewer (vst://story?id=…&type=…) from the app's start, one story type each, on stubs/app stories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class MediaActivityTest : ScreenTest() {

    /**
     * The link goes through handleRootDeepLink so that routing from the main screen is covered
     * too. The intent taken from the main activity's shadow is replayed into a newly built
     * MediaActivity, so the story id and type reach it exactly as the link set them. The
     * class-name check fails first if the link started any other activity.
     */
    private fun openStory(id: String, type: String): MediaActivity {
        val main = Screens.start()
        main.handleRootDeepLink(Uri.parse("vst://story?id=$id&type=$type"))
        Screens.idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MediaActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the first fragment of type F once it is resumed. The settle condition stores each
     * match in shown as it runs, so the value returned comes from the last check, and the !! fails
     * the test if nothing ever matched. reified lets both the is-check and the label see F at run
     * time.
     */
    private inline fun <reified F : Fragment> MediaActivity.screen(): F {
        var shown: F? = null
        Screens.settle(F::class.java.simpleName) { shown = supportFragmentManager.fragments.firstOrNull { it is F } as F?; shown?.isResumed == true }
        return shown!!
    }

    /**
     * Each call asks the activity's ViewModelProvider, which returns the same MediaViewModel
     * instance for the same activity, so the test reads and drives the state its screens share.
     */
    private val MediaActivity.model get() = ViewModelProvider(this)[MediaViewModel::class.java]

    @Test
    fun articleShowsItsTitleAndBodyAndBackCloses() {
        val media = openStory("s1", "article")
        val article = media.screen<StoryDetailsFragment>()
        assertEquals("Harbor FC win the derby", media.model.storyData?.title)
        // The body is taken from what the WebView was last given through loadDataWithBaseURL, not
        // from a rendered page.
        val body = shadowOf(article.requireView().findViewById<WebView>(R.id.description)).lastLoadDataWithBaseURL.data
        assertTrue(body, body.contains("Two late goals settled it."))
        // Back on the article screen must finish the whole activity, not just pop a fragment.
        media.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertTrue(media.isFinishing)
    }

    @Test
    fun weblinkOpensItsPageInTheStoryBrowser() {
        val media = openStory("s4", "weblink")
        val page = media.screen<VstMediaBrowserFragment>()
        assertEquals("http://localhost:8980/guide.html", shadowOf(page.requireView().findViewById<WebView>(R.id.description)).lastLoadedUrl)
    }

    @Test
    fun intentLinkInTheStoryBrowserStartsTheIntentItNames() {
        val media = openStory("s4", "weblink")
        val webView = media.screen<VstMediaBrowserFragment>().requireView().findViewById<WebView>(R.id.description)
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        val started = shadowOf(media).nextStartedActivity
        assertEquals(Uri.parse("zxing://scan/") to "com.example.scanner", started.data to started.`package`)
    }

    @Test
    fun galleryGridSharesTheStoryAndATappedPhotoOpensThePagerThere() {
        val media = openStory("s5", "gallery")
        media.screen<GridGalleryFragment>()
        val story = media.model.storyData!!
        media.model.handleAction(MediaAction.ShareClicked(story))
        // Sharing goes through a chooser, so the shared text sits on the chooser's EXTRA_INTENT
        // rather than on the started intent.
        Screens.settle("share") { shadowOf(media).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val share = shadowOf(media).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertEquals("http://localhost:8980/s5", share?.getStringExtra(Intent.EXTRA_TEXT))

        // photos[1] is the second photo, so of the story's three photos the pager must open on
        // position 1.
        media.model.handleAction(MediaAction.PhotoItemClick(story.photos[1]))
        Screens.settle("pager") { shadowOf(media).peekNextStartedActivity() != null }
        val pager = Robolectric.buildActivity(GalleryPagerActivity::class.java, shadowOf(media).nextStartedActivity).setup().get()
        Screens.idle()
        val list = pager.findViewById<RecyclerView>(R.id.pager)
        assertEquals(3, list.adapter?.itemCount)
        assertEquals(1, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun videoSetsUpThePlayerWithTheStoryUrl() {
        val media = openStory("s2", "video")
        val video = media.screen<VideoFragment>()
        val player = video.requireView().findViewById<PlayerView>(R.id.player_view).player
        // The player must already hold a media item whose URI is the story's video URL, without
        // any playback being started.
        assertEquals(Uri.parse("http://localhost:8980/video/s2.mp4"), player?.currentMediaItem?.localConfiguration?.uri)
    }

    @Test
    fun youTubeVideoOpensTheYouTubePlayerOnItsVideoAndList() {
        val media = openStory("s6", "video")
        media.screen<YtVideoFragment>()
        val story = media.model.storyData!!
        assertEquals("hfcDerby01" to "PLhfc2026", story.ytVideoId to story.videoListId)
    }

    @Test
    fun unknownStoryShowsTheErrorDialog() {
        openStory("missing", "article")
        // No assertion follows, because the settle on a showing AlertDialog is itself the check
        // for an id that has no story.
        Screens.settle("error dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    }
}
