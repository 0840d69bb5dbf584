/*
 * Two View helpers: one runs a block once the view has a nonzero measured size, and the other
 * makes every WebView nested anywhere in a ViewGroup transparent.
 */
package com.lanmefen.vzsportsapp.extensions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.core.view.children

fun <T: View> T.afterMeasured(f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Zero-sized layout passes are ignored, and the listener stays attached until both
            // dimensions exceed zero; it is removed before f runs, so f runs once.
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

fun ViewGroup.disableWebViewsBackground() {
    children.forEach { view ->
        when (view) {
            is WebView -> view.setBackgroundColor(Color.TRANSPARENT)
            is ViewGroup -> view.disableWebViewsBackground()
        }
    }
}
