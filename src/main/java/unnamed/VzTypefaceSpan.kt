/*
 * Draws and measures text with a fixed Typeface, faking any bold or italic that the paint's
 * previous typeface had but the new one lacks. Drawing and measuring share one helper, so measured
 * widths match what is drawn.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class VzTypefaceSpan: TypefaceSpan {
    private var customTypeface: Typeface

    constructor(typeface: Typeface, family: String = "") : super(family) {
        customTypeface = typeface
    }

    constructor(typeface: Typeface) : super(typeface) {
        customTypeface = typeface
    }

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, customTypeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, customTypeface)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val old = paint.typeface
            val oldStyle = old?.style ?: 0
            // Keeps the style bits the old typeface had and tf lacks. For example, old BOLD_ITALIC
            // (3) and tf ITALIC (2) give need 1, so only fake bold is set.
            val need = oldStyle and tf.style.inv()
            if (need and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (need and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f //skew x by -25%
            }
            paint.typeface = tf
        }
    }
}
