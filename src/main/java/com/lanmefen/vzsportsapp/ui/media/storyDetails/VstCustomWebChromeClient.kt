/*
 * Shows a web page's fullscreen video by laying the view the page supplies over the whole activity
 * window, hiding the system bars and letting the user rotate freely. onShowCustomView records the
 * current bar behaviour, orientation, view and callback in the fields, and onHideCustomView puts
 * each of them back. If a show request arrives while a view is already up, it hides that view and
 * does not show the new one. updateBottomPadding only has an effect while a fullscreen view is
 * attached.
 */
package com.lanmefen.vzsportsapp.ui.media.storyDetails

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class VstCustomWebChromeClient(val activity: Activity, val onFullScreenStateChange:(Boolean)->Unit = {}): WebChromeClient() {

    // Non-null only between onShowCustomView and onHideCustomView; the other methods use it to
    // tell whether fullscreen is active.
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    // Stays 0 until the first show stores the activity's requested orientation here.
    private var originalOrientation = 0
    private var originalSystemBarsBehavior = 0


    private val windowInsetsController:WindowInsetsControllerCompat by lazy {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
    }

    // Only the bottom padding changes, and the other three sides keep their values. It does
    // nothing when no fullscreen view is shown.
    fun updateBottomPadding(padding:Int){
        customView?.setPadding(
            customView?.paddingLeft ?: 0,
            customView?.paddingTop ?: 0,
            customView?.paddingRight ?: 0,
            padding
        )
    }

    override fun onHideCustomView() {
        val decor = activity.window.decorView as FrameLayout
        // The system bars are restored only after the view is removed, so the page layout comes
        // back under normal bars.
        decor.removeView(customView)
        customView = null
        windowInsetsController.systemBarsBehavior = originalSystemBarsBehavior
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        activity.requestedOrientation = originalOrientation
        // Tells the WebView that the fullscreen view is gone. Clearing the callback afterwards
        // stops it being notified twice.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        onFullScreenStateChange(false)
    }

    override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
        // A second show request toggles fullscreen off instead of replacing the view.
        if (customView != null) {
            onHideCustomView()
            return
        }
        onFullScreenStateChange(true)
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        // The behaviour must be read before it is overwritten on the next line, or hide would
        // restore the fullscreen behaviour.
        originalSystemBarsBehavior = windowInsetsController.systemBarsBehavior
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        customView = paramView
        originalOrientation = activity.requestedOrientation
        customViewCallback = paramCustomViewCallback
        val decor = activity.window.decorView as FrameLayout
        // MATCH_PARENT on both axes lets the video cover the page content inside the decor view.
        decor.addView(customView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        updateControls()
    }

    // A newly created bitmap has transparent pixels, so this 10×10 poster shows nothing before
    // playback starts.
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(
            10,
            10,
            Bitmap.Config.ARGB_8888
        )
    }

    private fun updateControls() {
        // The params are the ones addView attached. Setting them again triggers a new layout with
        // zero margins.
        val params = customView?.layoutParams as? FrameLayout.LayoutParams
        params?.apply {
            topMargin = 0
            leftMargin = 0
            rightMargin = 0
            height = FrameLayout.LayoutParams.MATCH_PARENT
            width = FrameLayout.LayoutParams.MATCH_PARENT
        }
        customView?.layoutParams = params
    }
}
