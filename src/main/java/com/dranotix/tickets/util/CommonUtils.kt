/*
 * Static helpers for Java callers: the SDK version string, price and name text, disabling a view,
 * setting the alpha of a colour int, and tinting a button with the host app's primary colour.
 */
package com.dranotix.tickets.util

import android.content.Context
import android.view.View
import android.content.res.ColorStateList
import android.widget.Button
import androidx.compose.ui.graphics.toArgb
import com.dranotix.tickets.resale.TmxInitiateResaleHostPostBody
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

object CommonUtils {
    private const val PSDK_VERSION = "1.0.0"

    /** Version of this SDK, sent in the X-Tmx-Client-SDK header. */
    @JvmStatic
    fun getPsdkVersionString(): String = PSDK_VERSION

    /** A price as "USD 12.50"; empty when there is no price or amount. */
    @JvmStatic
    fun makePriceWithCurrency(price: TmxInitiateResaleHostPostBody.Price?): String {
        val amount = price?.mAmount
        if (amount.isNullOrEmpty()) return ""
        // A currency that is null or empty is left out, so an amount of "12.50" alone gives
        // "12.50".
        return listOfNotNull(price.mCurrency?.takeIf { it.isNotEmpty() }, amount).joinToString(" ")
    }

    /** First and last name joined by a space, leaving out a missing part. */
    @JvmStatic
    fun getNameString(firstName: String?, lastName: String?): String =
        listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    /** Tints the button with the primary colour the host app gave the tickets SDK, when it gave one. */
    @JvmStatic
    /** Greys [view] out and stops it taking taps. */
    fun setDisabled(view: View) {
        view.isEnabled = false
        view.alpha = 0.5f
    }

    /** [color] with its alpha replaced by [alpha] (0..1). */
    fun getColorWithAlpha(color: Int, alpha: Float): Int =
        (Math.round(alpha * 255) shl 24) or (color and 0x00FFFFFF)

    fun changeButtonsToBranding(context: Context, button: Button) {
        // When the host app gave no SDK client or no colours, the button keeps its tint.
        val colors = TicketsSDKSingleton.ticketsSdkClient?.colors ?: return
        // The light palette's primary is used whatever the current theme.
        button.backgroundTintList = ColorStateList.valueOf(colors.lightColors.primary.toArgb())
    }
}
