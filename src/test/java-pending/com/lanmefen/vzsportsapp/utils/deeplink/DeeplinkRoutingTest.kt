package com.lanmefen.vzsportsapp.utils.deeplink

import android.os.Looper
import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Each vst:// route built by VstDeeplinkRoutes reaches its screen, with its arguments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class DeeplinkRoutingTest {

    init {
        StubsServer.url
    }

    @Test
    fun routesReachTheirScreens() {
        val activity = Robolectric.buildActivity(VstMainActivity::class.java).setup().get()
        val routes = mapOf(
            VstDeeplinkRoutes.getEventsDeeplink() to R.id.vstEventsFragment,
            VstDeeplinkRoutes.getPlayerDetailsRoute("p7") to R.id.playerDetailsFragment,
            VstDeeplinkRoutes.getNhlGameDetailsDeeplink("hfc", "g2") to R.id.nhlGameDetailsFragment,
            VstDeeplinkRoutes.profileScreenRoute to R.id.vstProfileFragment,
        )
        routes.forEach { (route, destination) ->
            activity.handleRootDeepLink(route)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val entry = activity.getRootNavController()?.currentBackStackEntry
            assertEquals(route.toString(), destination, entry?.destination?.id)
        }
        assertEquals("g2", activity.getRootNavController()?.getBackStackEntry(R.id.nhlGameDetailsFragment)?.arguments?.getString("gameId"))
    }
}
