/*
 * Keeps a scrolling view's bottom margin equal to the part of the AppBarLayout still on screen.
 * Each time the app bar moves, onDependentViewChanged computes the new margin. A main-thread
 * handler then applies it after a 200 ms pause, so rapid scrolling results in only one layout
 * update.
 */
package com.dranotix.prepurchase.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixScrollingFooterBehavior : AppBarLayout.ScrollingViewBehavior {
    private var appBarLayout: AppBarLayout? = null
    /**
     * Starts at -1, which no computed margin reaches, so the first change is always posted.
     */
    private var lastBottomMargin = -1
    private val handler = Handler(Looper.getMainLooper())
    
    constructor() : super()
    
    constructor(
        context: Context?,
        attrs: AttributeSet?,
    ) : super(context, attrs)
    
    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View,
    ): Boolean {
        // Returning false for other dependencies tells CoordinatorLayout that the child was not
        // changed.
        return if (dependency is AppBarLayout) {
            appBarLayout = dependency
            val result = super.onDependentViewChanged(parent, child, dependency)
            adjustChildBottomMargin(child, dependency)
            result
        } else {
            false
        }
    }
    
    private fun adjustChildBottomMargin(child: View, appBarLayout: AppBarLayout) {
        val newMargin = calculateBottomMargin(appBarLayout)
        if (newMargin != lastBottomMargin) {
            lastBottomMargin = newMargin
            // Cancels any pending update so only the latest margin is applied, 200 ms after the
            // most recent change.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                updateBottomMargin(child, newMargin)
            }, 200L)
        }
    }
    
    private fun updateBottomMargin(child: View, bottomMargin: Int) {
        val params = child.layoutParams as? CoordinatorLayout.LayoutParams
        params?.let {
            it.bottomMargin = bottomMargin
            child.layoutParams = it
        }
    }
    
    private fun calculateBottomMargin(appBarLayout: AppBarLayout): Int {
        // The app bar's top runs from 0 down to -totalScrollRange. With a range of 300 and a top
        // of -100, the margin is 200; when fully collapsed, it is 0.
        val totalScrollRange = appBarLayout.totalScrollRange
        return if (appBarLayout.top + totalScrollRange == 0) {
            0
        } else {
            appBarLayout.top + totalScrollRange
        }
    }
}
