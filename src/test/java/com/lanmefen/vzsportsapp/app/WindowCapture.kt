/*
 * Renders what the user sees by reading the window manager's root views directly and copying each
 * one's surface through PixelCopy. windows() lists every shown root. windows(activity) keeps the
 * activity's decor view plus the roots whose context chain reaches the activity. screen first ends
 * pending view animations. It then draws those windows bottom to top, dims under each window that
 * asks for it, and places each window by its gravity. draw renders every window once, standing in
 * for a frame's drawing.
 */
package com.lanmefen.vzsportsapp.app

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import org.robolectric.util.ReflectionHelpers

/**
 * What a user sees: an activity's windows (its own, then dialogs over it), bottom to top, each
 * rendered as the device renders it. Needs @GraphicsMode(NATIVE): PixelCopy then draws each window
 * with the hardware renderer.
 */
object WindowCapture {

    /** The shown root views of the windows, bottom to top, with their layout params. */
    fun windows(): List<Pair<View, WindowManager.LayoutParams>> {
        // Windows with no size are dropped, because a bitmap cannot be created with zero width or
        // height.
        return WindowManagerGlobal.getInstance().windowViews
            .filter { it.isShown && it.width > 0 && it.height > 0 }
            .map { it to it.layoutParams as WindowManager.LayoutParams }
    }

    /** [activity]'s windows: its own, then those of its dialogs (their views' contexts wrap it). */
    fun windows(activity: Activity) = windows().filter { (view, _) ->
        view === activity.window.decorView || generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    /** [activity]'s windows drawn over one another, the windows that dim what is behind them dimming it. */
    fun screen(activity: Activity): Bitmap {
        // a view animation (a fragment's exit, whose view stays over the next screen until it ends) runs
        // only as its view is drawn, which Robolectric's frames don't do: it is ended, as a device's
        // frames would have ended it by now
        windows(activity).forEach { (view, _) -> endViewAnimations(view) }
        // Read again because ending the animations can remove views from the windows.
        val windows = windows(activity)
        // The bottom window sets the canvas size. first() throws if the activity has no shown
        // window.
        val bottom = windows.first().first
        val screen = Bitmap.createBitmap(bottom.width, bottom.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        windows.forEach { (view, params) ->
            if (view !== bottom && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                // dimAmount runs from 0 to 1. For example, 0.6 gives alpha 153 over the whole
                // canvas, drawn before this window, so only what lies below is dimmed.
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // where the window manager places it: by its gravity (a dialog's is centred) on the screen
            val frame = Rect()
            // A gravity of 0 means top-start. For example, a 300×200 window with CENTER gravity on
            // a 360×760 canvas lands at left 30, top 280.
            Gravity.apply(params.gravity.takeIf { it != 0 } ?: (Gravity.TOP or Gravity.START), view.width, view.height,
                Rect(0, 0, screen.width, screen.height), params.x, params.y, frame)
            canvas.drawBitmap(window(view), frame.left.toFloat(), frame.top.toFloat(), null)
        }
        return screen
    }

    private fun endViewAnimations(view: View) {
        if (view !is ViewGroup) return
        // Copied because endViewTransition removes the child from that same list.
        ReflectionHelpers.getField<List<View>?>(view, "mDisappearingChildren")?.toList()?.forEach { child ->
            child.clearAnimation()
            view.endViewTransition(child)
        }
        (0 until view.childCount).forEach { endViewAnimations(view.getChildAt(it)) }
    }

    /** Draws every window once, as the display does after each frame (Robolectric's frames don't draw them). */
    fun draw() = windows().forEach { (view, _) -> window(view) }

    /** One window, rendered through PixelCopy from its surface. */
    fun window(root: View): Bitmap {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        var result = -1
        // result stays -1 unless the callback has run by the time request returns, and the check
        // below fails on anything other than SUCCESS.
        PixelCopy.request(root.viewRootImpl.mSurface, null, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        check(result == PixelCopy.SUCCESS) { "PixelCopy of $root: $result" }
        return bitmap
    }
}
