/*
 * Checks deep-link routing on the main activity. Each route from VstDeeplinkRoutes is passed to
 * handleRootDeepLink, and the root NavController's current destination is compared with the
 * expected fragment id. A second test follows a commerce link through sign-in and inspects the
 * browser intents it starts. It checks that an Authorization header is added only for the
 * ticketing host. The browser helper drains started activities until it finds one for
 * VstBrowserActivity.
 */
package com.lanmefen.vzsportsapp.utils.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.authorization.Ticketing
import com.lanmefen.vzsportsapp.ui.browser.VstBrowserActivity
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Each vst:// route built by VstDeeplinkRoutes reaches its screen, with its arguments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class DeeplinkRoutingTest {

    init {
        // The value is discarded, so only the side effect of the first access counts. Pausing the
        // choreographer holds frame callbacks until the looper clock is advanced, which the
        // routing loop does with idleFor.
        StubsServer.url
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun routesReachTheirScreens() {
        val activity = Robolectric.buildActivity(VstMainActivity::class.java).setup().get()
        // mapOf keeps insertion order, so the routes run in this order on one activity. The final
        // check expects the nhl entry to still be on the back stack after the profile route.
        val routes = mapOf(
            VstDeeplinkRoutes.getEventsDeeplink() to R.id.vstEventsFragment,
            VstDeeplinkRoutes.getPlayerDetailsRoute("p7") to R.id.playerDetailsFragment,
            VstDeeplinkRoutes.getNhlGameDetailsDeeplink("hfc", "g2") to R.id.nhlGameDetailsFragment,
            VstDeeplinkRoutes.profileScreenRoute to R.id.vstProfileFragment,
        )
        routes.forEach { (route, destination) ->
            activity.handleRootDeepLink(route)
            // Advancing one second of looper time lets the navigation started by the link run
            // before the back stack is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val entry = activity.getRootNavController()?.currentBackStackEntry
            // The route string serves as the assertion message, which names the link that failed.
            assertEquals(route.toString(), destination, entry?.destination?.id)
        }
        assertEquals("g2", activity.getRootNavController()?.getBackStackEntry(R.id.nhlGameDetailsFragment)?.arguments?.getString("gameId"))
    }

    @Test
    fun commerceLinkSendsTheTicketingTokenOnlyToTheTicketingHost() {
        // use closes the ticketing session after the block, even when an assertion fails.
        Ticketing("fan@example.org", memberId = "12.34.5678").use { ticketing ->
            val activity = Screens.start()
            activity.handleRootDeepLink(Uri.parse("vst://vzcommerce?link=https://shop.example.org/cart"))
            // Sign-in is completed only after the link is handed over, and the browser intent is
            // looked for after that.
            ticketing.completeSignIn(activity)
            val other = browser(activity)
            assertEquals("https://shop.example.org/cart", other.getStringExtra("url"))
            // A host other than the ticketing one gets no headers extra at all.
            assertNull(other.getSerializableExtra("headers", HashMap::class.java))

            activity.handleRootDeepLink(Uri.parse("vst://vzcommerce?link=https://am.dranotix.com/wallet"))
            // For the ticketing host, the header must be a bearer value with something after the
            // prefix.
            val auth = browser(activity).getSerializableExtra("headers", HashMap::class.java)?.get("Authorization") as String?
            assertTrue("$auth", auth.orEmpty().startsWith("Bearer ") && auth.orEmpty().length > "Bearer ".length)
        }
    }

    /** The next in-app browser that [activity] started. */
    private fun browser(activity: Activity): Intent {
        var intent: Intent? = null
        Screens.settle("browser") {
            // generateSequence keeps taking started intents until nextStartedActivity returns
            // null. It discards every intent that is not for the in-app browser, including ones
            // started earlier.
            intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == VstBrowserActivity::class.java.name }
            intent != null
        }
        return intent!!
    }
}
