/*
 * Exercises the main activity's drawer of more menus under Robolectric, in a window fixed at 360
 * by 760 dp. openDrawer opens the drawer and redraws the decor view into an offscreen canvas until
 * the drawer reports open. texts reads the Compose semantics tree of the drawer's content. tap
 * takes the item with a given title from the activity view model's more-menu state and passes it
 * to the activity's click handler. The tests check the order of the menu labels, that an item
 * closes the drawer and shows its fragment, and that the fan zone item starts the venue kit host,
 * whose web view loads a sign-in address carrying its client id.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.alnovex.initv2.EmWebViewFragment
import com.alnovex.venuemaps.VenueStubServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.emkitHost.VstEmkitHostScreenActivity
import com.lanmefen.vzsportsapp.ui.moreMenu.VstMoreMenuRow
import com.lanmefen.vzsportsapp.ui.partners.VstPartnersFragment
import com.lanmefen.vzsportsapp.utils.mainActivityViewModelProvider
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
import java.net.URL

/** The main activity's More drawer: harbor's More menus (MoreMenu1, MoreMenu2) from the venue kit; an item opens its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class, qualifiers = "w360dp-h760dp")
class VstMoreMenuTest : ScreenTest() {

    // the drawer slides as the window is drawn (DrawerLayout.computeScroll): each step draws it
    private val canvas = Canvas(Bitmap.createBitmap(360, 760, Bitmap.Config.ARGB_8888))

    /** Opens the drawer of [activity]. */
    private fun openDrawer(activity: VstMainActivity): DrawerLayout = activity.findViewById<DrawerLayout>(R.id.menu_drawer).also { drawer ->
        activity.openDrawer()
        // The draw comes before the check, so each pass advances the slide before isDrawerOpen for
        // the start edge is asked again.
        Screens.settle("drawer open") { activity.window.decorView.draw(canvas); drawer.isDrawerOpen(GravityCompat.START) }
    }

    /** The drawer's item click (its rows' tap handler) on the item [title]. */
    private fun tap(activity: VstMainActivity, title: String) {
        // A ViewModelProvider on the activity with the same factory returns the view model already
        // stored for the activity, so moreMenuState is the state the drawer is showing.
        val state = ViewModelProvider(activity, mainActivityViewModelProvider)[VstMainActivityViewModel::class.java].moreMenuState
        // first throws when no menu item has exactly this title, so a renamed item fails here
        // rather than tapping nothing; rows of other kinds are dropped by the MenuItem filter.
        activity.configureDrawerMenuClicked(state.rows.filterIsInstance<VstMoreMenuRow.MenuItem>().first { it.menuItem.title == title }.menuItem)
    }

    @Test
    fun drawerShowsTheMoreMenusInOrderAndAnItemClosesItAndOpensItsScreen() {
        val activity = Screens.start()
        val drawer = openDrawer(activity)

        // texts casts this first child of more_compose to RootForTest, so that child must be the
        // Compose view itself.
        val more = activity.findViewById<ViewGroup>(R.id.more_compose).getChildAt(0)
        val menus = listOf("CLUB", "Schedule", "Stadium events", "Partners", "ACCOUNT", "Profile", "My info", "About")
        // containsAll only ends the wait once every label is present, in any order and among any
        // other texts.
        Screens.settle("more menus") { texts(more).containsAll(menus) }
        // Filtering the shown texts down to the expected labels checks their order while still
        // letting the drawer show other texts.
        assertEquals(menus, texts(more).filter { it in menus })

        tap(activity, "Partners")
        // The draw on each pass lets the drawer's closing slide run, which the isDrawerOpen check
        // after the wait depends on.
        Screens.settle("partners") {
            activity.window.decorView.draw(canvas)
            (Screens.shown(activity) as? VstPartnersFragment)?.isResumed == true
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun oicLinkItemShowsThePartnersSignInPageForItsClient() {
        // The identity process is started before the app so the sign-in page can be fetched later;
        // the finally block ends it whether or not the test passes.
        val identity = VenueStubServer.startIdentity()
        try {
            val activity = Screens.start()
            val more = openDrawer(activity).findViewById<ViewGroup>(R.id.more_compose).getChildAt(0)
            Screens.settle("fan zone item") { "Fan zone" in texts(more) }
            tap(activity, "Fan zone")
            // The wait ends when the activity has asked to start another activity; peek leaves
            // that intent queued for the host to be built from.
            Screens.settle("venue kit host") { activity.window.decorView.draw(canvas); shadowOf(activity).peekNextStartedActivity() != null }

            // the venue kit's host shows the partner's sign-in address in its web view; the stand-in answers it with its page
            val host = Robolectric.buildActivity(VstEmkitHostScreenActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            var web: EmWebViewFragment? = null
            Screens.settle("sign-in web view") {
                // The web view fragment sits one level down, as a child of the host's fragments,
                // so each top fragment's child manager is flattened; if the first child is not an
                // EmWebViewFragment, web stays null and the wait goes on.
                web = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull() as? EmWebViewFragment
                web?.isResumed == true
            }
            // lastLoadedUrl is the address last passed to the web view's loadUrl, read through
            // Robolectric's shadow of the WebView.
            val url = shadowOf(web!!.requireView() as WebView).lastLoadedUrl
            // The URL doubles as the assertion message, so a failure shows what was loaded; it
            // must start with the local authorize path and carry the fanzone client id.
            assertTrue(url, url.startsWith("https://localhost:8089/oauth2/authorize?") && "client_id=fanzone" in url)
            // readText fetches the loaded address over the network, and the page that comes back
            // must echo the client id and contain a password input.
            val page = URL(url).readText()
            assertTrue(page, page.contains("client_id=fanzone") && page.contains("name=\"password\""))
        } finally {
            // destroy only asks the process to end, and waitFor blocks until it has, so it is gone
            // before the next test starts.
            identity.destroy()
            identity.waitFor()
        }
    }

    /** The texts the drawer's Compose content shows. */
    private fun texts(view: View): List<String> =
        (view as RootForTest).semanticsOwner.getAllSemanticsNodes(false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
}
