package com.lanmefen.vzsportsapp.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import coil.imageLoader
import com.alnovex.emkitmanager.EmkitVenueServer
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsframework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: VstApp and VstMainActivity on a deep link (-Dvst.deeplink, default vst://home) with
 * the stubs/app server (and the venue kit's region, stubs/venue), for the app -Dvst.app (a selection id of the
 * remote config, default harbor); the splash runs its use cases against it and opens the home route. Prints the
 * texts on screen and saves the screen (the window of the activity on top, the one the route opens, and any dialog
 * over it) to target/vst-start.png, that activity's window alone to target/vst-start-activity.png (the README's
 * start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class, qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VstStartTest {

    /** The venue kit's region (stubs/venue, port 8090), where the splash's anonymous login starts the kit. */
    private val kitRegion = EmkitVenueServer.start()

    @After
    fun stopKitRegion() {
        kitRegion.destroy()
        kitRegion.waitFor()
    }

    init {
        StubsServer.url
        // Frames run only as the test advances the clock (runFrames)
        Screens.pauseFrames()
    }

    @Test
    fun splashLoadsTheConfigurationAndOpensHome() {
        val link = System.getProperty("vst.deeplink")?.takeIf { it.isNotBlank() } ?: "vst://home"
        val app = System.getProperty("vst.app")?.takeIf { it.isNotBlank() } ?: "harbor"
        val top = start(link, app)

        val screen = WindowCapture.screen(top)
        File("target/vst-start.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the route's screen itself, under any dialog over it (the location disclosure at first launch)
        val route = WindowCapture.window(WindowCapture.windows(top).first().first)
        File("target/vst-start-activity.png").outputStream().use { route.compress(Bitmap.CompressFormat.PNG, 100, it) }
        WindowCapture.windows(top).flatMap { texts(it.first) }.forEach { println("screen: $it") }

        if (link == "vst://home") {
            assertEquals(R.id.vstHomeFragment, (top as VstMainActivity).getRootNavController()?.currentDestination?.id)
            // home draws the stand-in's images (menus, stories), from where the app reaches the server
            assertTrue(loadedImages().any { it.startsWith("${StubsServer.url}/img/") })
        }
        assertEquals(app, VstAppManager.currentAppValue?.selectionId)
    }

    @Test
    fun aRouteToAnotherActivityShowsThatActivitysScreen() {
        // the start command's own run (-Dvst.deeplink) is the test above alone
        assumeTrue(System.getProperty("vst.deeplink").isNullOrBlank())
        val top = start("vst://messages", "harbor")
        assertEquals(top.getString(R.string.vst_inbox), WindowCapture.windows(top).flatMap { texts(it.first) }.first())
    }

    @Test
    fun theForegroundLocationDisclosureRecreatedWithTheActivityStillTakesTheAnswer() {
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            answerRecreatedDisclosure("VstForegroundPermissionDisclosureDialog", "Accept"))
    }

    @Test
    fun theBackgroundLocationDisclosureRecreatedWithTheActivityStillTakesTheAnswer() {
        // location granted while the app is in use; background location asks for the disclosure first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true)
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), answerRecreatedDisclosure("VstBackgroundPermissionDisclosureDialog", "Update settings"))
    }

    /**
     * Starts the app until the location disclosure [tag] shows, has the system recreate the activity and the dialog
     * from their saved state, taps [answer] in the disclosure then shown and returns the permissions the app requests.
     */
    private fun answerRecreatedDisclosure(tag: String, answer: String): List<String> {
        assumeTrue(System.getProperty("vst.deeplink").isNullOrBlank())
        Provider.useCaseProvider.getUpdateDefaultAppUseCase()("harbor")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = Robolectric.buildActivity(VstMainActivity::class.java, launch).setup()
        val disclosure = { a: VstMainActivity -> a.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment }
        runFrames { disclosure(controller.get())?.dialog?.isShowing == true }
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state).destroy()
        val activity = Robolectric.buildActivity(VstMainActivity::class.java, launch).setup(state).get()
        runFrames { disclosure(activity)?.dialog?.isShowing == true }
        val view = disclosure(activity)!!.requireView()
        val button = ((view as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == answer } }
        Screens.tap("permission request", view, { button.boundsInWindow.center.let { it.x to it.y } }) {
            shadowOf(activity).lastRequestedPermission != null
        }
        return shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
    }

    /**
     * The start on [link] for [app]: the launcher starts the activity; the splash runs its use cases and
     * opens home, then the deep link comes in as a new intent (a link given at launch is taken by the
     * navigation host at once, before the splash has loaded the configuration). Returns the activity
     * that the route leaves on top: an activity it starts (the message center, the browser, a story,
     * the venue kit's screens) is started over the one before it, as Android starts it.
     */
    private fun start(link: String, app: String): Activity {
        // the default app the splash takes, set as the app selection sets it
        Provider.useCaseProvider.getUpdateDefaultAppUseCase()(app)
        val controller = Robolectric.buildActivity(VstMainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val activity = controller.get()
        runFrames { activity.getRootNavController()?.currentDestination?.id == R.id.vstHomeFragment }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        runFrames()
        var top: Activity = activity
        while (true) {
            val started = shadowOf(top).nextStartedActivity ?: return top
            // another app's screen (an intent with no component of this app) is not started here
            val screen = started.component?.let { Class.forName(it.className).asSubclass(Activity::class.java) } ?: continue
            top = Robolectric.buildActivity(screen, started).setup().get()
            runFrames()
        }
    }

    /**
     * Runs the app as a phone's display does, a frame every 16 ms with the clock near real time (the
     * app's network answers come in between), until [done] holds and the texts on screen and the
     * images loaded have not changed for 2 s, 30 s at most. One longer idle would run one frame only
     * (a paused Choreographer's frame is due 16 ms after the last), and frames that are not paused
     * never let the looper idle under an endless animation.
     */
    private fun runFrames(done: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 30_000
        var shown = emptyList<String>()
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - since < 2_000) {
            // each frame drawn as the display draws it: Compose lays out what changed, and sizes its
            // images, on drawing
            repeat(10) { Thread.sleep(16); Screens.idle(16); WindowCapture.draw() }
            val now = WindowCapture.windows().flatMap { texts(it.first) } + loadedImages()
            if (now != shown || !done()) { shown = now; since = System.currentTimeMillis() }
        }
    }

    /** The addresses of the images loaded so far (Coil's memory cache, which the app's images share). */
    private fun loadedImages() = RuntimeEnvironment.getApplication().imageLoader.memoryCache?.keys.orEmpty().map { it.key }

    /** The texts of the shown views, Compose texts included (from their semantics). */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            .filter { it.isNotBlank() }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
