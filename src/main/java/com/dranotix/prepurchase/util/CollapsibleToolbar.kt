/*
 * A MotionLayout that follows the scroll of its parent AppBarLayout by turning the bar's vertical
 * offset into motion progress. It registers as an offset listener when attached to a window and
 * unregisters on detach, both only when its direct parent is an AppBarLayout.
 */
package com.dranotix.prepurchase.util

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout
import timber.log.Timber

internal class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    // Maps the app bar's scroll offset onto the motion progress of this layout
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is zero or negative, so negating it over the scroll range gives a fraction:
        // offset -150 with range 300 gives 0.5.
        val seekPosition = (-verticalOffset / (appBarLayout?.totalScrollRange?.toFloat() ?: 0f))
        Timber.i("Collapsible Toolbar Offset: $seekPosition")
        // Progress 0 matches the fully expanded bar and 1 the fully collapsed bar.
        progress = -verticalOffset / (appBarLayout?.totalScrollRange?.toFloat() ?: 0f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Timber.i("XXX-PrePurchase SDK CollapsibleToolbar::onAttachedToWindow())invoked")
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Timber.i("XXX-PrePurchase SDK CollapsibleToolbar::onDetachedFromWindow())invoked")
        (parent as? AppBarLayout)?.removeOnOffsetChangedListener(this)
    }
}
