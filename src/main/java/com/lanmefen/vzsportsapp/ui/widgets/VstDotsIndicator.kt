/*
 * Draws a horizontal row of circular page dots. The dot at the current index is filled and the
 * rest are outlined, and the row slides so that the current dot sits in the middle of the visible
 * width. Colours, sizes and a starting index come from XML attributes in the init block. configure
 * then sets the visible and total dot counts and the colour, and calls goToPosition. goToPosition
 * only records a target shift; each onDraw moves toward it by at most 5px and asks for another
 * frame until it gets there.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanmefen.vzsportsframework.R

class VstDotsIndicator(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Number of dots the view is sized for. While it is 0, onMeasure gives the view zero width,
     * and only configure changes it.
     */
    private var maxDotsShow = 0
    private var dotsCount = 0
    private var dotSize = 0f
    private var dotSpace = 0f
    private var strokeWidth = 0f

    /**
     * When true, dots are drawn from a fixed position and the shift offset is ignored.
     */
    private var mBlockScrolling = false
    /**
     * Shift animation state: goToPosition sets the start and final offsets, and drawCirclesList
     * steps the current offset from start toward final, choosing the direction by comparing the
     * two.
     */
    private var mStartShiftOffset = 0f
    private var mCurrentShiftOffset = 0f
    private var mFinalShiftOffset = 0f
    /**
     * Index of the filled dot; -1 means no dot is filled until goToPosition accepts an index.
     */
    private var mCurrentIndex = -1

    private var defColor = 0
    private var defStrokeColor = 0
    private var useTheSameSize = false
    private var useSolidDots = false
    private var fullPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        defColor = ContextCompat.getColor(context, R.color.default_dot_color)
        defStrokeColor = ContextCompat.getColor(context, R.color.default_stroke_color)

        val defaultSize = context.resources.getDimension(R.dimen.default_dot_size)
        val defaultSpace = context.resources.getDimension(R.dimen.default_dot_space)
        val defaultStoke = context.resources.getDimension(R.dimen.default_dot_stroke)
        var selectedDotColor: Int
        var dotStrokeColor: Int

        // Without XML attributes, dotSpace and strokeWidth keep their starting value of 0 here,
        // and the check below replaces dotSpace with the default spacing.
        if (attrs == null) {
            selectedDotColor = defColor
            dotStrokeColor = defStrokeColor
            dotSize = defaultSize
            dotsCount = 0
            useTheSameSize = false
        } else {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VstDotsIndicator)
            selectedDotColor = typedArray.getColor(R.styleable.VstDotsIndicator_dotColor, defColor)
            dotSize = typedArray.getDimension(R.styleable.VstDotsIndicator_dotSize, defaultSize)
            dotsCount = typedArray.getInt(R.styleable.VstDotsIndicator_dotCount, 0)
            dotSpace = typedArray.getDimension(R.styleable.VstDotsIndicator_dotSpace, defaultSpace)
            strokeWidth = typedArray.getDimension(R.styleable.VstDotsIndicator_dotStrokeWidth, defaultStoke)
            mCurrentIndex = typedArray.getInt(R.styleable.VstDotsIndicator_dotIndex, -1)
            useTheSameSize = typedArray.getBoolean(R.styleable.VstDotsIndicator_useTheSameSize, false)
            useSolidDots = typedArray.getBoolean(R.styleable.VstDotsIndicator_useSolidDots, false)
            dotStrokeColor = typedArray.getColor(R.styleable.VstDotsIndicator_strokeColor, defStrokeColor)
            typedArray.recycle()
        }

        if (dotSize < 0) dotSize = 0f
        if (dotsCount <= 0) dotsCount = 0
        if (dotSpace <= 0) dotSpace = defaultSpace
        if (strokeWidth < 0) strokeWidth = defaultStoke

        // The selected dot is drawn with fill plus stroke, so it reaches strokeWidth/2 beyond its
        // radius; the other dots are outlines unless useSolidDots is set.
        fullPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@VstDotsIndicator.strokeWidth
            color = selectedDotColor
        }

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = if (useSolidDots) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
            strokeWidth = this@VstDotsIndicator.strokeWidth
            color = dotStrokeColor
        }

        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dotsCount > 0) {
            drawCirclesList(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A changed layout can mean a new measuredWidth, which drawCircle uses to find the
        // right-edge shrink zone, so the view redraws.
        if (changed) {
            invalidate()
        }
    }

    /**
     * Both sizes are forced to EXACTLY, ignoring the parent's specs. Width is the padding plus
     * maxDotsShow dots plus maxDotsShow + 1 gaps, or one more gap with useTheSameSize. For
     * example, 5 dots of 10px with 6px gaps and no padding give 50 + 36 = 86px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            if (maxDotsShow == 0) {
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            } else {
                val desiredWidth: Float = (paddingStart + paddingEnd).toFloat()
                MeasureSpec.makeMeasureSpec(
                    (desiredWidth + maxDotsShow * dotSize + (maxDotsShow + (if (useTheSameSize) 2 else 1)) * dotSpace).toInt(),
                    MeasureSpec.EXACTLY
                )
            },
            MeasureSpec.makeMeasureSpec(
                if (maxDotsShow == 0) dotSize.toInt() + strokeWidth.toInt() else dotSize.toInt() + strokeWidth.toInt() * 2,
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Applies one colour to both paints, so selected and other dots differ only by fill.
     * requestLayout re-measures with the new maxDotsShow, and the non-animated goToPosition jumps
     * straight to initPosition.
     */
    fun configure(
        defColor: Int,
        maxDotToShow: Int,
        theSameSize: Boolean,
        blockScrolling: Boolean,
        dotsCount: Int,
        initPosition: Int
    ) {
        this.defColor = defColor
        defStrokeColor = defColor
        mBlockScrolling = blockScrolling
        useTheSameSize = theSameSize
        maxDotsShow = maxDotToShow
        this.dotsCount = dotsCount
        strokePaint.color = defStrokeColor
        fullPaint.color = this.defColor
        requestLayout()
        goToPosition(initPosition, false)
    }

    fun goToPosition(index: Int,  animated: Boolean = true) {
        // Re-selecting the current index does nothing when animated, but a non-animated call
        // always re-applies the offset. Indexes outside 0 until dotsCount are dropped silently.
        if (index != mCurrentIndex || !animated) {
            if (index >= 0 && index < dotsCount) {
                val targetShift = calculateShiftOffsetForPosition(index)
                // Animated moves start from the previous target. A non-animated move makes start
                // equal to final, so the next draw snaps the current offset to the target.
                mStartShiftOffset = if (animated) mFinalShiftOffset else targetShift
                mFinalShiftOffset = targetShift
                mCurrentIndex = index
                invalidate()
            }
        }
    }

    private fun drawCirclesList(canvas: Canvas) {
        // Move the current offset towards the final one by at most 5px per frame
        val targetShift = if (mStartShiftOffset < mFinalShiftOffset) {
            kotlin.math.min(mCurrentShiftOffset + 5, mFinalShiftOffset)
        } else if (mStartShiftOffset > mFinalShiftOffset) {
            kotlin.math.max(mCurrentShiftOffset - 5, mFinalShiftOffset)
        } else {
            mFinalShiftOffset
        }
        mCurrentShiftOffset = targetShift

        // With blocking, the first dot centre sits half a pace inside the left padding and never
        // moves. Otherwise the animated shift decides where dot 0 lands, which may be off-screen
        // to the left.
        val startOffset: Float = paddingLeft + if(mBlockScrolling)
            (dotSize + dotSpace) / 2
            else mCurrentShiftOffset + (if (useTheSameSize) strokeWidth else 0f)

        val circleList =  (0 until dotsCount).map {
            it * (dotSize + dotSpace) + startOffset
        }

        canvas.save()
        circleList.forEachIndexed { index, cx ->
            drawCircle(canvas, cx, (measuredHeight / 2).toFloat(), index)
        }
        canvas.restore()
        // Keep redrawing until the animation reaches its target
        if (mCurrentShiftOffset != mFinalShiftOffset) {
            invalidate()
        }
    }

    private fun drawCircle(canvas: Canvas, cx: Float, cy: Float, position: Int) {
        val radius = dotSize / 2f
        if (position == mCurrentIndex) {
            canvas.drawCircle(cx, cy, radius, fullPaint)
        } else {
            if (useTheSameSize) {
                canvas.drawCircle(cx, cy, radius, strokePaint)
            } else {
                // Dots near the left and right edges shrink proportionally to their distance from the edge
                when {
                    // Left shrink zone: the radius scales by cx / pace, so cx 8 with pace 16 and
                    // radius 5 gives 2.5. Dots at or left of 0, and dots whose scaled radius is
                    // not above strokeWidth, are skipped.
                    cx < dotSize + dotSpace -> if (cx == 0f || cx < 0f) return else {
                        val newRadius = cx / (dotSize + dotSpace) * radius
                        if (newRadius <= strokeWidth) return
                        canvas.drawCircle(cx, cy, newRadius, strokePaint)
                    }
                    cx > measuredWidth - (dotSize + dotSpace) -> {
                        if (cx == 0f || cx < 0f) return
                        else {
                            // Right shrink zone: the radius scales by the remaining distance to
                            // the right edge over one pace. With width 86, pace 16, radius 5 and
                            // cx 80, it is (1 - 10/16) * 5 = 1.875.
                            val newRadius =
                                (1 - (cx - (measuredWidth - (dotSize + dotSpace))) / (measuredWidth - (measuredWidth - (dotSize + dotSpace)))) * radius
                            if (newRadius <= strokeWidth) return
                            else canvas.drawCircle(cx, cy, newRadius, strokePaint)
                        }
                    }
                    else -> {
                        canvas.drawCircle(cx, cy, radius, strokePaint)
                    }
                }
            }
        }
    }

    /**
     * Returns the x of dot 0 that puts the given position at middle * pace + dotSpace / 2 past
     * paddingStart. For 5 visible dots, dotSize 10 and dotSpace 6, position 3 gives 43 - 48 = -5.
     * drawCirclesList then places dot 3 at 3 * 16 - 5 = 43, the centre of an 86px width with zero
     * padding.
     */
    private fun calculateShiftOffsetForPosition(position: Int): Float {
        val pace = dotSize + dotSpace
        val middle = maxDotsShow / 2f
        val middlePace = middle * pace
        val space = dotSpace / 2
        val startOffset: Float = paddingStart + middlePace + space
        return startOffset - position * pace
    }
}
