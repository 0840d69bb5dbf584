package com.dranotix.tickets.util

import android.app.Activity
import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Text colour to use on the branding colour: white on a dark brand, near-black on a light one. */
object TMTicketsThemeUtil {
    data class Theme(val color: Int)

    @JvmStatic
    fun getTheme(activity: Activity?): Theme {
        val brand = TMTicketsBrandingColor.getBrandingOrTMColor(activity)
        return Theme(if (ColorUtils.calculateLuminance(brand) > 0.5) DARK_TEXT else Color.WHITE)
    }

    private const val DARK_TEXT = 0xFF1F262D.toInt()
}
