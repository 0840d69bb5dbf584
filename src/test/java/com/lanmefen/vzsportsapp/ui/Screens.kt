package com.lanmefen.vzsportsapp.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.lanmefen.vzsportsapp.app.StubsServer
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.utils.VstDataCache
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.browser.VstBrowserActivity
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsframework.R
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * The screens' tests start the app as Android would (VstMainActivity, splash, home) against the
 * stubs/app server, then open a screen by its vst:// route and wait for it to show its data.
 */
object Screens {

    fun idle(millis: Long = 250) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Waits (up to [millis] of real time) until [done] holds, letting the main looper and the app's IO run. */
    fun settle(what: String, millis: Long = 30_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(50)
            // as Compose's global snapshot manager does: state written outside a composition reaches
            // its observers (snapshotFlow); that manager's own loop may wait on an earlier test's looper
            Snapshot.sendApplyNotifications()
            idle()
        }
        throw AssertionError("not shown: $what")
    }

    /**
     * Taps the window point that [at] gives, in [view]'s window, as a user does, until [done] holds. The loading
     * overlay takes a tap while it still fades out, so a tap that shows nothing is made again, three times at most.
     */
    fun tap(what: String, view: View, at: () -> Pair<Float, Float>, done: () -> Boolean) {
        repeat(3) { attempt ->
            val (x, y) = at()
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                MotionEvent.obtain(time, time, action, x, y, 0).also { view.rootView.dispatchTouchEvent(it); it.recycle() }
            }
            try {
                return settle(what, 10_000, done)
            } catch (e: AssertionError) {
                if (attempt == 2) throw e
            }
        }
    }

    /** The app's start: the splash loads the remote config of stubs/app and opens home of [appId]. */
    fun start(appId: String = "harbor"): VstMainActivity {
        StubsServer.url
        Provider.useCaseProvider.getUpdateDefaultAppUseCase()(appId)
        // no link of an earlier test waits
        VstDataCache.pendingDeepLink.set(null)
        pauseFrames()
        val activity = Robolectric.buildActivity(VstMainActivity::class.java).setup().get()
        settle("home") { activity.getRootNavController()?.currentDestination?.id == R.id.vstHomeFragment }
        return activity
    }

    /**
     * Frames run only as the clock advances: the screens' endless loading animations would otherwise keep the
     * looper from ever being idle. Compose keeps the Choreographer of an earlier test; it is pointed at this test's one.
     */
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        val uiDispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(uiDispatcher, "choreographer", Choreographer.getInstance())
    }

    /** Opens [route] from the started app ([main]) and creates the activity of class [A] that it starts. */
    inline fun <reified A : Activity> startedActivity(route: String, main: VstMainActivity = start()): A {
        main.handleRootDeepLink(Uri.parse(route))
        var intent: Intent? = null
        settle(A::class.java.simpleName) {
            intent = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == A::class.java.name }
            intent != null
        }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** Waits until [activity] has started the in-app browser [count] times and returns the urls it was given, in order. */
    fun browserUrls(activity: Activity, count: Int): List<String> {
        val opened = mutableListOf<String>()
        settle("$count in the browser") {
            generateSequence { shadowOf(activity).nextStartedActivity }
                .filter { it.component?.className == VstBrowserActivity::class.java.name }
                .forEach { opened += it.getStringExtra("url").orEmpty() }
            opened.size == count
        }
        return opened
    }

    /** Opens [route] the way the app's menus and links do, and returns the screen it reaches. */
    inline fun <reified F : Fragment> open(activity: VstMainActivity, route: String): F {
        activity.handleRootDeepLink(Uri.parse(route))
        var screen: F? = null
        settle(route) { screen = shown(activity) as? F; screen?.isResumed == true }
        return screen!!
    }

    /** The Compose texts shown in [view]. */
    fun texts(view: View): List<String> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shown(activity: VstMainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
            ?.childFragmentManager?.primaryNavigationFragment
}

/** Base of the screens' tests: the stubs/app server runs before the first test's app is created. */
abstract class ScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun stubsBackend() {
            StubsServer.url
        }
    }
}
