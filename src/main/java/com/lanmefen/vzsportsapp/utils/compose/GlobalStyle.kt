/*
 * Builds the card text styles and colors from one VstColorConfig. Every text style takes
 * mainTextColor and the shared fonts family, and they differ only in size and weight. Most styles
 * are built in the constructor, while the two story styles are lazy and built on first read.
 */
package com.lanmefen.vzsportsapp.utils.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig

class GlobalStyle(colorConfig: VstColorConfig) {

    internal val broadcastTextStyle =
        TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts
        )
    internal val headLineTextStyle =
        TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts
        )

    internal val dateTimeTextStyle =
        TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts
        )

    internal val teamNameTextStyle =
        TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts
        )

    internal val finalTextTextStyle =
        TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fonts
        )

    internal val resultTextTextStyle =
        TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fonts
        )

    /**
     * The lazy block captures the constructor's colorConfig, so a style first read later still
     * uses the config given at construction.
     */
    internal val storyDateTextStyle by lazy {
        TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts
        )
    }

    internal val storyTitleTextStyle by lazy {
        TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fonts
        )
    }

    /**
     * The away color is a fixed gray whatever the config holds, while the home and background
     * colors come from colorConfig.
     */
    internal val awayColor = VstColors.app_Gray_C3C5C8
    internal val homeColor = colorConfig.clientPrimaryColor
    internal val backgroundColor = colorConfig.backgroundColor

}
