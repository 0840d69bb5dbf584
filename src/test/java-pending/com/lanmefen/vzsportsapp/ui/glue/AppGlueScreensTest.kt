package com.lanmefen.vzsportsapp.ui.glue

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.Navigation
import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.extensions.openGalleryPagerScreen
import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsapp.ui.airship.airshipInbox.VstAirshipActivity
import com.lanmefen.vzsportsapp.ui.browser.VstBrowserActivity
import com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing.VstLinkingJsInterface
import com.lanmefen.vzsportsapp.ui.dialog.linkingTicketing.VstLinkingTicketingDialogFragment
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.ui.media.gallery.pager.GalleryPagerActivity
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The activities and the dialog that the app's routes open: browser, message center, gallery pager, linking. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class AppGlueScreensTest {

    init {
        StubsServer.url
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun webviewRouteOpensTheBrowserOnThePageAndBackCloses() {
        val main = Robolectric.buildActivity(VstMainActivity::class.java).setup().get()
        val page = "${StubsServer.url}/page"
        main.handleRootDeepLink(Uri.parse("vst://webview?url=" + Uri.encode(page)))
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VstBrowserActivity::class.java.name, intent.component?.className)
        val browser = Robolectric.buildActivity(VstBrowserActivity::class.java, intent).setup().get()
        assertEquals(page, shadowOf(browser.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        browser.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun messageIdExtraOpensThatMessageOverTheInbox() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), VstAirshipActivity::class.java).putExtra("mID", "m1")
        val activity = Robolectric.buildActivity(VstAirshipActivity::class.java, intent).setup().get()
        idle()
        val entry = Navigation.findNavController(activity.binding.container).currentBackStackEntry
        assertEquals(R.id.airshipMessageFragment, entry?.destination?.id)
        assertEquals("m1", entry?.arguments?.getString("message_id"))
    }

    @Test
    fun galleryPagerStartsAtTheTappedPhoto() {
        val main = Robolectric.buildActivity(VstMainActivity::class.java).setup().get()
        val photos = (1..3).map { PhotoDataModel("${StubsServer.url}/p$it.png", "", "photo $it", false) }
        openGalleryPagerScreen(main, photos, 2)
        val pager = Robolectric.buildActivity(GalleryPagerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        val list = pager.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.pager)
        assertEquals(3, list.adapter?.itemCount)
        assertEquals(2, (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun linkingDialogSkipClosesAndFollowsTheSkipLink() {
        val main = Robolectric.buildActivity(VstMainActivity::class.java).setup().get()
        val dialog = VstLinkingTicketingDialogFragment.show(
            main.supportFragmentManager, LinkType.TM, "${StubsServer.url}/link",
            deeplink = Uri.parse("vst://events"), onAuthLinkRequest = Uri.parse("vst://profile")
        )
        idle()
        val webView = dialog.requireView().findViewById<android.webkit.WebView>(R.id.webview)
        (shadowOf(webView).getJavascriptInterface("Android") as VstLinkingJsInterface).skip()
        idle()
        assertFalse(dialog.isAdded)
        assertEquals(R.id.vstEventsFragment, main.getRootNavController()?.currentDestination?.id)
    }
}
