/*
 * Holds the app's fixed Compose colors as constants. Each literal is 0xAARRGGBB, so a leading FF
 * byte means fully opaque and the rest is the RGB value that most names repeat.
 */
package com.lanmefen.vzsportsapp.utils.compose

import androidx.compose.ui.graphics.Color

object VstColors {
    val app_Gray_979797 = Color(color = 0xFF979797)
    val app_Black = Color(color = 0xFF000000)
    /**
     * The alpha byte 0xBF is 191 of 255, so this black is about 75% opaque.
     */
    val app_Black_a75 = Color(0xBF000000)
    val app_White = Color(color = 0xFFFFFFFF)
    val app_Card_Yellow = Color(color = 0xFFE9F40B)
    val app_Card_Red = Color(color = 0xFFCB1F41)
    val app_Gray_3C3C3C = Color(color = 0xFF3C3C3C)
    val app_Gray_C3C5C8 = Color(color = 0xFFC3C5C8)
    val app_Gray_CECFCE = Color(color = 0xFFCECFCE)
    val app_Gray_F4F4F4 = Color(color = 0xFFF4F4F4)
    val app_Gray_E5E5E5 = Color(color = 0xFFE5E5E5)
    val app_Gray_888888 = Color(color = 0xFF888888)
    val app_Gray_CCCCCC = Color(color = 0xFFCCCCCC)
    val app_Gray_212121 = Color(color = 0xFF212121)
    val app_Gray_9D9D9D = Color(color = 0xFF9D9D9D)
    val app_Gray_A1A1A1 = Color(color = 0xFFA1A1A1)
    val app_Gray_F8F8F8 = Color(color = 0xFFF8F8F8)
}
