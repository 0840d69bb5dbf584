package com.lanmefen.vzsportsapp.app

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.alnovex.emkitmanager.EmkitVenueServer
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsframework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The start: VstApp and VstMainActivity on a deep link (-Dvst.deeplink, default vst://home) with
 * the stubs/app server (and the venue kit's region, stubs/venue), for the app -Dvst.app (a selection id of the
 * remote config, default harbor); the splash runs its use cases against it and opens the home route. Prints the texts on screen and
 * saves the screen (the activity's window and any dialog over it) to target/vst-start.png (the
 * README's start command).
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
        // Frames run only as the test advances the clock (the screens' endless loading animations
        // would otherwise keep the looper busy for ever).
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun splashLoadsTheConfigurationAndOpensHome() {
        val link = System.getProperty("vst.deeplink")?.takeIf { it.isNotBlank() } ?: "vst://home"
        val app = System.getProperty("vst.app")?.takeIf { it.isNotBlank() } ?: "harbor"
        // the default app the splash takes, set as the app selection sets it
        Provider.useCaseProvider.getUpdateDefaultAppUseCase()(app)
        // The launcher starts the activity; the splash runs its use cases and opens home, then the
        // deep link comes in as a new intent (a link given at launch is taken by the navigation
        // host at once, before the splash has loaded the configuration).
        val controller = Robolectric.buildActivity(VstMainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val activity = controller.get()
        settle { activity.getRootNavController()?.currentDestination?.id == R.id.vstHomeFragment }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Compose sets up home only on real frames and on drawing: run frames, draw, then read the texts.
        ShadowChoreographer.setPaused(false)
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        val screen = WindowCapture.screen()
        File("target/vst-start.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        WindowCapture.windows().flatMap { texts(it.first) }.forEach { println("screen: $it") }

        if (link == "vst://home") assertEquals(R.id.vstHomeFragment, activity.getRootNavController()?.currentDestination?.id)
        assertEquals(app, VstAppManager.currentAppValue?.selectionId)
    }

    /** Runs the main looper in app time until [done] or 30 s have passed, then 2 s more. */
    private fun settle(done: () -> Boolean) {
        var waited = 0L
        while (!done() && waited < 30_000) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            waited += 250
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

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
