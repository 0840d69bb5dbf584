// Stand-in for the typeface WebView library (com.i2asolutions.archiva.typewebview), which no
// registry serves: a WebView that wraps HTML content in a page with per-tag font rules and extra
// CSS. Only the members the app calls are here.
package com.i2asolutions.archiva.typewebview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** Margin of a styled tag, in the tag's size unit. */
data class Margin(val margin: Float)

open class TypefaceWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /** Extra CSS rules by key (usually the selector); a new value replaces the old one. */
    val cssStyles: MutableMap<String, String> = linkedMapOf()

    private val fontStyles = linkedMapOf<String, String>()

    /** File name, under the assets' fonts folder, of a font resource. */
    open fun getFontNameFromRes(res: Int): String = ""

    /**
     * Styles [tag] with the font [font]; a negative line height or letter spacing leaves the
     * browser's default.
     */
    fun addFontStyle(
        font: Int,
        tag: String,
        size: Float,
        sizeUnit: String,
        lineHeight: Float,
        letterSpacing: Float,
        alignment: String,
        colorHex: String,
        margin: Margin,
    ) {
        val family = "font_$font"
        val rules = buildString {
            append("@font-face { font-family: '$family'; src: url('file:///android_asset/fonts/${getFontNameFromRes(font)}'); }\n")
            append("$tag { font-family: '$family'; font-size: $size$sizeUnit; text-align: $alignment; color: $colorHex; margin: ${margin.margin}$sizeUnit;")
            if (lineHeight >= 0) append(" line-height: $lineHeight$sizeUnit;")
            if (letterSpacing >= 0) append(" letter-spacing: $letterSpacing$sizeUnit;")
            append(" }")
        }
        fontStyles[tag] = rules
    }

    /** Loads [data] inside a page carrying the font and CSS rules; [debug] enables remote debugging. */
    fun loadDataWithCustomStyles(data: String, baseUrl: String, debug: Boolean) {
        setWebContentsDebuggingEnabled(debug)
        val css = (fontStyles.values + cssStyles.values).joinToString("\n")
        val page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>\n$css\n</style></head><body>$data</body></html>"
        loadDataWithBaseURL(baseUrl.ifEmpty { null }, page, "text/html", "utf-8", null)
    }
}
