/*
 * Reports the adapter position a SnapHelper settles on. Each time scrolling goes idle, the snapped
 * view's position is looked up and passed to the listener, but only when it differs from the last
 * position reported.
 */
package com.lanmefen.vzsportsapp.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Helps to react with scroll changes when use SnapHelper which complete finished to one of his position
 */
class VstSnapScrollListener(
    private val snapHelper: SnapHelper?,
    private val listener: ((Int) -> Unit)?
) : RecyclerView.OnScrollListener() {

    /**
     * Last reported position; starting at NO_POSITION means the first idle with a real snap view
     * is always reported.
     */
    private var mSnapPosition: Int = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // notify only if scrolling and reached stable position
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapChanged(recyclerView)
        }
    }

    private fun notifySnapChanged(recyclerView: RecyclerView) {
        val snapPosition = getSnapPosition(recyclerView)
        val snapPositionChanged = mSnapPosition != snapPosition
        if (snapPositionChanged) {
            listener?.invoke(snapPosition)
            mSnapPosition = snapPosition
        }
    }

    private fun getSnapPosition(recyclerView: RecyclerView?): Int {
        // A missing helper, layout manager or snap view gives NO_POSITION, which is reported too
        // when it differs from the last value.
        if (recyclerView == null || snapHelper == null) return RecyclerView.NO_POSITION
        val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView: View = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

}
