/*
 * Small helpers for activities and UI state. They open links and share sheets through
 * startActivityCustom, so a missing handler only logs. Other helpers guard finish, apply slide
 * transitions, control the system bars, read package info across API levels, insert into and
 * replace lists, and parse and format colours. Most are stateless wrappers over platform calls.
 */
package com.lanmefen.vzsportsapp.extensions

import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsapp.ui.media.gallery.pager.GalleryPagerActivity
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lanmefen.vzsportsframework.R

fun Activity.openExternalBrowser(url: String?) {
    if (url.isNullOrBlank()) return

    // Only Uri.parse is wrapped. If no activity can handle the intent, startActivityCustom only
    // logs the ActivityNotFoundException.
    kotlin.runCatching {
            Uri.parse(url)
        }.onSuccess { u ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = u
            startActivityCustom(intent)
        }
}

/** Starts the intent; with no app to handle it nothing happens but a log line. */
fun Activity.startActivityCustom(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printErrorToLog()
    }
}

/** Shares a link through the system chooser; a blank link shares nothing. */
fun Activity.shareContent(url: String?) {
    if (url.isNullOrBlank()) return
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
    }
    // With a null title the system chooser shows its default heading. The chooser goes through
    // startActivityCustom, so having no handler only logs.
    startActivityCustom(Intent.createChooser(intent, null))
}

/** Opens the photos in the full-screen gallery pager at [index]. */
fun openGalleryPagerScreen(activity: Activity, photos: List<PhotoDataModel>, index: Int) {
    // Calls startActivity directly, so unlike the helpers above it does not catch an
    // ActivityNotFoundException.
    activity.startActivity(GalleryPagerActivity.getIntent(activity, photos, index))
}

/** Tells the user that what was tapped does nothing yet. */
fun Activity.showNotImplementedMessage() {
    Toast.makeText(this, "Not available yet", Toast.LENGTH_SHORT).show()
}

fun Activity.finishSafe() {
    // Calling it twice, or during teardown, is a no-op rather than a second finish.
    if (!isFinishing && !isDestroyed) finish()
}

fun Activity.applyEnterHorizontalSlideAnimation() {
    // overridePendingTransition applies to the transition that was just started, so call this
    // right after startActivity.
    @Suppress("DEPRECATION")
    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
}

fun Activity.applyCloseHorizontalSlideAnimation() {
    // Pairs the reverse animations; call it right after finish.
    @Suppress("DEPRECATION")
    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
}

/** Lays the window out below the system bars and shows them. */
fun Activity.showSystemUI() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}

/** Light bars get dark icons. */
fun Activity.updateSystemBarsColor(isLight: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = isLight
        isAppearanceLightNavigationBars = isLight
    }
}

/** Whether the permission prompts are left to Airship's own flow (R.bool.enable_airship_permission_flow). */
fun Context.isAirshipPermissionFlowEnabled(): Boolean =
    resources.getBoolean(R.bool.enable_airship_permission_flow)

/** The nav controller of the activity's main nav host, if it has one. */
fun FragmentActivity.getRootNavController(): NavController? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as? NavHostFragment)?.navController

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // PackageInfoFlags exists from API 33 (TIRAMISU), where the flags are widened to Long.
        // Both branches throw NameNotFoundException for an unknown package.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }

/** Inserts at index, or appends when the index is past the end. */
fun <T> MutableList<T>.addToIndexOrAtEnd(index: Int, item: T) {
    // An index equal to size also appends. With size 3, index 5 or -1 appends, while index 1
    // inserts before the old second item.
    if (index in 0..size) add(index, item) else add(item)
}

/** Replaces the whole content with the new list. */
fun <T> SnapshotStateList<T>.swapList(newList: List<T>) {
    clear()
    addAll(newList)
}

/** "#RRGGBB" (alpha dropped). */
fun Color.toHexString(): String = String.format("#%06X", 0xFFFFFF and toArgb())

/**
 * Parses "#RRGGBB", "#AARRGGBB" or the same without "#"; an unreadable string gives [default].
 */
fun String.toColor(default: Color? = null): Color? {
    // Example: "#FF0000" has 6 digits, so its alpha is forced to FF; "80FF0000" keeps its 80
    // alpha; "FFF" (3 digits) and "zz" both return default.
    val hex = trim().removePrefix("#")
    val value = hex.toLongOrNull(16) ?: return default
    return when (hex.length) {
        6 -> Color(0xFF000000 or value)
        8 -> Color(value)
        else -> default
    }
}
