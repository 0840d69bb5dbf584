package com.lanmefen.vzsportsapp.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsframework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: VstApp and VstMainActivity on a deep link (-Dvst.deeplink, default vst://home) with
 * the stubs/app server; the splash runs its use cases against it and opens the home route. Prints
 * the texts on screen and saves the window to target/vst-start.png (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VstStartTest {

    init {
        StubsServer.url
    }

    @Test
    fun splashLoadsTheConfigurationAndOpensHome() {
        val link = System.getProperty("vst.deeplink")?.takeIf { it.isNotBlank() } ?: "vst://home"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .setClassName("com.lanmefen.vzsportsframework", VstMainActivity::class.java.name)
        val controller = Robolectric.buildActivity(VstMainActivity::class.java, intent).setup()
        val activity = controller.get()

        // The splash waits for sign-in, the remote config and its minimum time; settle until
        // home is shown (or give up after 30 s of app time).
        var waited = 0L
        while (activity.getRootNavController()?.currentDestination?.id != R.id.vstHomeFragment && waited < 30_000) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            waited += 250
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val root = activity.window.decorView
        texts(root).forEach { println("screen: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/vst-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertEquals(R.id.vstHomeFragment, activity.getRootNavController()?.currentDestination?.id)
        assertEquals("harbor", VstAppManager.currentAppValue?.selectionId)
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
