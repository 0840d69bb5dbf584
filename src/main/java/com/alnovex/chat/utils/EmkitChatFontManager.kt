package com.alnovex.chat.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.alnovex.chat.R

/**
 * Font related class here methods are from AttributeSet and Context
 */

object EmkitChatFontManager {
    /**
     * A plain HashMap, so concurrent callers can race; each asset path is loaded once and then
     * shared.
     */
    private val mFontCache = HashMap<String, Typeface>() // font cache by string values

    /**
     * Static method get typeface with context and string related
     */
    @JvmStatic
    @Throws(RuntimeException::class)
    fun getTypeface(context: Context, path: String): Typeface? {
        var typeface = mFontCache[path]
        if (typeface == null) {
            // createFromAsset throws when the path is missing or is not a font, and nothing gets
            // cached in that case.
            typeface = Typeface.createFromAsset(context.assets, path)
            mFontCache.put(path, typeface)
        }
        return typeface
    }

    /**
     * Static method get typeface with int resource
     */
    @JvmStatic
    @Throws(RuntimeException::class)
    fun getTypeface(context: Context, pathResId: Int): Typeface? {
        try {
            val path = context.resources.getString(pathResId)
            return getTypeface(context, path)
        } catch (e: Resources.NotFoundException) {
            // Turns a missing string resource into a RuntimeException that carries the id.
            throw RuntimeException("String resource id $pathResId not found")
        }

    }

    /**
     * Static method setting typeface to textview
     */
    @JvmStatic
    fun applyFont(textView: TextView, attrs: AttributeSet?) {
        if (null != attrs) {
            val context = textView.context
            val a = context.theme.obtainStyledAttributes(
                    attrs, R.styleable.emvenue_TextView, 0, 0)
            val customFont = a.getString(R.styleable.emvenue_TextView_fonttypeface)

            // A null or empty attribute leaves the TextView's existing typeface in place.
            if (!TextUtils.isEmpty(customFont)) {
                val typeface = getTypeface(context, customFont ?: "")
                if (null != typeface) {
                    textView.typeface = typeface
                }
            }
            // The TypedArray is recycled only after the attribute has been read, and this also
            // runs when no font is set.
            a.recycle()
        }
    }
}
