/*
 * Resolves the ticket screens' accent colour in three steps: the SDK client's light primary
 * colour, else the brand-blue resource, else a fixed fallback used only when no context is given.
 */
package com.dranotix.tickets.util

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

/** The host app's primary colour for the ticket screens, or the SDK's own blue when it gave none. */
object TMTicketsBrandingColor {
    @JvmStatic
    fun getBrandingColor(context: Context?): Int = getBrandingOrTMColor(context)

    @JvmStatic
    fun getBrandingOrTMColor(context: Context?): Int =
        TicketsSDKSingleton.ticketsSdkClient?.colors?.lightColors?.primary?.toArgb()
            ?: context?.let { ContextCompat.getColor(it, R.color.tickets_tm_brand_blue) }
            ?: DEFAULT_BLUE

    private const val DEFAULT_BLUE = 0xFF026CDF.toInt()
}
