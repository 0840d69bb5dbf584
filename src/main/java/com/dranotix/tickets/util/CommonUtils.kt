package com.dranotix.tickets.util

import android.content.Context
import android.content.res.ColorStateList
import android.widget.Button
import androidx.compose.ui.graphics.toArgb
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

object CommonUtils {
    private const val PSDK_VERSION = "1.0.0"

    /** Version of this SDK, sent in the X-Tmx-Client-SDK header. */
    @JvmStatic
    fun getPsdkVersionString(): String = PSDK_VERSION

    /** Tints the button with the primary colour the host app gave the tickets SDK, when it gave one. */
    @JvmStatic
    fun changeButtonsToBranding(context: Context, button: Button) {
        val colors = TicketsSDKSingleton.ticketsSdkClient?.colors ?: return
        button.backgroundTintList = ColorStateList.valueOf(colors.lightColors.primary.toArgb())
    }
}
