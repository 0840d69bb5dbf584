/*
 * Robolectric tests of the activities that routes open: the in-app browser, the message center
 * inbox and message, the preference center, and the venue kit host. Each test starts its activity
 * from a deep link with Screens.startedActivity. It then reads the activity's views, nested
 * navigation fragments or view model. Robolectric shadows supply WebView loads and history.
 * Message center entries are created by passing a push to the app's messaging service through
 * push.
 */
package com.lanmefen.vzsportsapp.ui.glue

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.alnovex.initv2.EmWebViewFragment
import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.airship.airshipInbox.VstAirshipActivity
import com.lanmefen.vzsportsapp.ui.airship.airshipInbox.VstAirshipInboxFragment
import com.lanmefen.vzsportsapp.ui.airship.messageDetails.VstAirshipMessageFragment
import com.lanmefen.vzsportsapp.ui.airship.preference.VstPreferenceCenterActivity
import com.lanmefen.vzsportsapp.ui.browser.VstBrowserAction
import com.lanmefen.vzsportsapp.ui.browser.VstBrowserActivity
import com.lanmefen.vzsportsapp.ui.browser.VstBrowserViewModel
import com.lanmefen.vzsportsapp.ui.emkitHost.VstEmkitHostScreenActivity
import com.lanmefen.vzsportsframework.R
import com.google.firebase.messaging.RemoteMessage
import com.lanmefen.vzsportsapp.utils.AppMessagingService
import com.urbanairship.preferencecenter.ui.PreferenceCenterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The activities the app's routes open from its start: in-app browser, message center, preference center, venue kit host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class AppGlueScreensTest : ScreenTest() {

    @Test
    fun browserShowsThePageGoesBackOnlyWhereItCanAndCloses() {
        val page = "${StubsServer.url}/page"
        // The page address is URI-encoded so that its own colon and slashes stay inside the url
        // parameter.
        val browser = Screens.startedActivity<VstBrowserActivity>("vst://webview?url=" + Uri.encode(page))
        val web = browser.findViewById<WebView>(R.id.webview)
        // lastLoadedUrl shows that the activity loaded the decoded address.
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // the page fills the screen below the toolbar with its back, which stays on screen (Robolectric's
        // WebView hands its frame to a stand-in provider, so its height is the one it is measured to)
        Screens.idle()
        assertTrue(web.isShown && web.measuredHeight > 0)
        // getGlobalVisibleRect returns true only if part of the toolbar is actually on screen.
        assertTrue(browser.findViewById<View>(R.id.toolbar_compose).getGlobalVisibleRect(Rect()))
        // ViewModelProvider on the activity returns the instance the activity itself uses for that
        // class.
        val model = ViewModelProvider(browser)[VstBrowserViewModel::class.java]
        // a link followed on the page: its history holds both, and the load ends
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).pushEntryToHistory("$page/next")
        // Two history entries are pushed and the page-load callbacks run, so the client sees a
        // history whose current page is the second entry.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        web.loadUrl("$page/next")
        Screens.idle()
        // Two entries with the second one current: going back is possible and going forward is
        // not.
        assertEquals(true to false, model.state.value.canGoBack to model.state.value.canGoForward)
        model.handleAction(VstBrowserAction.GoForwardWebView) // nothing ahead: stays
        model.handleAction(VstBrowserAction.GoBackWebView)
        Screens.idle()
        // goBack ran once and goForward never ran, so GoForwardWebView did nothing while
        // canGoForward was false.
        assertEquals(1 to 0, shadowOf(web).goBackInvocations to shadowOf(web).goForwardInvocations)
        // GoBack, unlike GoBackWebView, ends the activity.
        model.handleAction(VstBrowserAction.GoBack)
        Screens.idle()
        assertTrue(browser.isFinishing)
    }

    /** A message center push as the app's messaging service gets it. */
    private fun push(id: String, title: String, text: String) = Robolectric.buildService(AppMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("harbor@fcm.googleapis.com").setData(mapOf("com.urbanairship.metadata" to "local",
            "_uamid" to id, "com.urbanairship.title" to title, "com.urbanairship.push.ALERT" to text)).build())

    @Test
    fun aMessagePushedWhileTheInboxShowsIsListedAndOpensWithItsText() {
        val center = Screens.startedActivity<VstAirshipActivity>("vst://messages")
        // The inbox and the message screen are navigation children of the container's fragment,
        // reached through its primaryNavigationFragment.
        val host = center.supportFragmentManager.findFragmentById(R.id.container)!!
        lateinit var list: ListView
        Screens.settle("inbox list") {
            // single requires exactly one ListView among the root's children. The lambda always
            // returns true, so the wait only needs the lookup to succeed.
            list = (host.childFragmentManager.primaryNavigationFragment as VstAirshipInboxFragment).binding.root.children
                .filterIsInstance<ListView>().single()
            true
        }
        push("m2", "Gates open at 6pm", "Doors open at 6, kick-off at 7:30.")
        // the inbox is the device's: a message of an earlier test may be listed too
        var position = -1
        // The row is found by comparing each item with the message title. single fails if that
        // title appears twice.
        Screens.settle("m2 listed") { position = (0 until list.count).single { list.getItemAtPosition(it) == "Gates open at 6pm" }; true }
        // getChildAt takes an index among the visible rows, so firstVisiblePosition is subtracted:
        // with row 3 first visible and m2 at position 5, the child index is 2.
        list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, 0)
        lateinit var message: VstAirshipMessageFragment
        // Both the cast and the id check must pass, so the wait ends only when m2's message screen
        // is the current one.
        Screens.settle("message m2") { message = host.childFragmentManager.primaryNavigationFragment as VstAirshipMessageFragment; message.messageId == "m2" }
        assertTrue(message.binding.root.children.any { (it as? TextView)?.text?.toString() == "Doors open at 6, kick-off at 7:30." })
    }

    @Test
    fun inboxRouteOpensTheMessageOverTheInboxAndBackReturnsThenCloses() {
        // The push is sent before the activity starts, so the inbox already holds m1 when the
        // route asks for it.
        push("m1", "Season tickets", "Season tickets on sale")
        val center = Screens.startedActivity<VstAirshipActivity>("vst://inbox?mId=m1")
        val nav = Navigation.findNavController(center.binding.container)
        Screens.settle("message m1") { nav.currentDestination?.id == R.id.airshipMessageFragment }
        val message = center.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment
        assertEquals("m1", (message as VstAirshipMessageFragment).messageId)
        // The first back pops the message and returns to the inbox.
        center.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertEquals(R.id.airshipInboxFragment, nav.currentDestination?.id)
        // The second back has nothing left to pop, so the activity finishes.
        center.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertTrue(center.isFinishing)
    }

    @Test
    fun notificationsRouteShowsThePreferenceCenterOfTheApp() {
        val prefs = Screens.startedActivity<VstPreferenceCenterActivity>("vst://notifications")
        Screens.idle()
        val shown = prefs.supportFragmentManager.findFragmentById(R.id.container) as PreferenceCenterFragment
        // pref_center_id tells the fragment which preference center to show. The route must pass
        // app_prefs.
        assertEquals("app_prefs", shown.requireArguments().getString("pref_center_id"))
    }

    @Test
    fun venueKitLinkOpensItsScreenInTheHost() {
        val host = Screens.startedActivity<VstEmkitHostScreenActivity>("emvenuelocal://oiclink?client_id=hfc-app&scope=openid")
        var web: EmWebViewFragment? = null
        Screens.settle("venue kit web screen") {
            // The web screen sits one level down as a child of one of the host's fragments, so
            // each fragment's children are searched and the first one found is taken.
            web = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull() as? EmWebViewFragment
            web?.isResumed == true
        }
        val url = shadowOf(web!!.requireView() as WebView).lastLoadedUrl
        // url is also the assertion message, so a failure prints the address that was loaded.
        assertTrue(url, url.contains("client_id=hfc-app"))
    }
}
