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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Pending: the linking dialog's Skip leaves the dialog added (assertFalse(dialog.isAdded) fails). */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class LinkingDialogTest {

    init {
        StubsServer.url
        ShadowChoreographer.setPaused(true)
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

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
