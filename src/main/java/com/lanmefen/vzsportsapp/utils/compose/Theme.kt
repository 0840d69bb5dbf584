/*
 * Provides the app's Material3 theme and shared text styles. AppCustomMaterialTheme sets the
 * primary color to black and takes its typography from a passed config, or from the top-level
 * appTypography when none is given. appTypography and style are top-level vars set once at
 * initialization, and style starts from a default VstColorConfig, not the manager's value.
 */
package com.lanmefen.vzsportsapp.utils.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.managers.VstAppManager

/**
 * Built from VstAppManager.colorConfigValue at initialization, and reassigning it changes what
 * themes without a config use.
 */
var appTypography = refreshAppTypography()

val fontMedium =
    TextStyle(
        color = VstColors.app_Black,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fonts
    )

val fontBold =
    TextStyle(
        color = VstColors.app_Black,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fonts
    )

val fontSemiBold =
    TextStyle(
        color = VstColors.app_Black,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fonts
    )

val fontNormal =
    TextStyle(
        color = VstColors.app_Black,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fonts
    )

var style = GlobalStyle(VstColorConfig())
/**
 * Only bodyLarge and bodySmall are set, and other slots keep Material defaults. bodyLarge leaves
 * its color unspecified, while bodySmall uses the config's main text color at 8sp.
 */
fun refreshAppTypography(colorConfig: VstColorConfig = VstAppManager.colorConfigValue): Typography {
    return Typography(
        bodyLarge = TextStyle(
            color = Color.Unspecified,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fonts

        ),
        bodySmall = TextStyle(
            color = colorConfig.mainTextColor,
            fontSize = 8.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fonts

        ),
    )
}

@Composable
fun AppCustomMaterialTheme(
    config: VstColorConfig? = null,
    content: @Composable () -> Unit,
) {
    val scheme = MaterialTheme.colorScheme.copy(

        primary = VstColors.app_Black,
    )


    MaterialTheme(
        colorScheme = scheme,
        shapes = MaterialTheme.shapes,
        typography = config?.let {
            // A non-null config builds new typography on each call, and null falls back to the
            // stored appTypography.
            refreshAppTypography(
                it
            )
        } ?: run { appTypography },
        content = content
    )
}
