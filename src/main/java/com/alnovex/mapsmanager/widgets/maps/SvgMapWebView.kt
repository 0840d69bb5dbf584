/*
 * A WebView that records whether a touch strayed more than a small distance from where it was
 * pressed, so callers can tell a drag from a tap through didMove and clear the result with
 * resetMove. Tracking only happens while the view is clickable, and every event is still passed to
 * WebView's own handling afterward, so scrolling and zooming work as usual.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import kotlin.math.abs

class SvgMapWebView : WebView {
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Cleared on each ACTION_DOWN and overwritten by moved() on each ACTION_MOVE, so it reflects
     * only the latest move event measured against the press point.
     */
    private var hasMoved = false
    private var downXValue = 0f
    private var downTime: Long = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when {
            isClickable -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Records the press position; lastTouchX/Y are not updated during moves, so
                    // moved() always measures distance from the press point.
                    lastTouchX = event.x
                    lastTouchY = event.y
                    downXValue = event.x
                    downTime = event.eventTime
                    hasMoved = false
                }

                // Overwritten on every move, so a finger that drifts past the threshold and then
                // comes back within 10 pixels of the press point leaves hasMoved false.
                MotionEvent.ACTION_MOVE -> hasMoved = moved(event)
                MotionEvent.ACTION_UP -> {
                    val currentX = event.x
                    val currentY = event.eventTime
                    val difference = abs(downXValue - currentX)
                    val x: Int
                    x = when {
                        downXValue < currentX -> {
                            -1
                        }

                        downXValue == currentX -> {
                            0
                        }

                        else -> {
                            1
                        }
                    }
                    val y: Int
                    y = when {
                        downXValue > currentX -> {
                            1
                        }

                        downXValue == currentX -> {
                            0
                        }

                        else -> {
                            -1
                        }
                    }
                }
            }
            else -> {
            }
        }
        // Returns whatever WebView's handling returns, so the tracking above never consumes an
        // event.
        return super.onTouchEvent(event)
    }

    /**
     * Whether the touch has moved further than the click threshold
     */
    private fun moved(evt: MotionEvent): Boolean {
        var xChanged = false
        var yChanged = false
        // The threshold is strictly greater than 10 on either axis: a move of exactly 10 in x and
        // 10 in y does not count, while 10.5 in x alone does.
        if (abs(evt.x - lastTouchX) > 10) {
            xChanged = true
        }
        if (abs(evt.y - lastTouchY) > 10) {
            yChanged = true
        }
        return xChanged || yChanged
    }

    /**
     * Check if this web view has moved
     */
    fun didMove(): Boolean = hasMoved

    /**
     * Lets a caller clear the flag after reading it, without waiting for the next ACTION_DOWN.
     */
    fun resetMove() {
        hasMoved = false
    }
}
