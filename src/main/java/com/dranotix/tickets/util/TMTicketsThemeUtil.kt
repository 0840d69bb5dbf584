/*
 * Picks a readable text colour from the resolved branding colour.
 */
package com.dranotix.tickets.util

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Text colour to use on the branding colour: white on a dark brand, near-black on a light one. */
object TMTicketsThemeUtil {
    data class Theme(val color: Int)

    @JvmStatic
    fun getTheme(context: Context?): Theme {
        val brand = TMTicketsBrandingColor.getBrandingOrTMColor(context)
        /**
         * A relative luminance above 0.5, as with a white brand (1.0), gets DARK_TEXT; a darker
         * brand gets white.
         */
        return Theme(if (ColorUtils.calculateLuminance(brand) > 0.5) DARK_TEXT else Color.WHITE)
    }

    private const val DARK_TEXT = 0xFF1F262D.toInt()
}
