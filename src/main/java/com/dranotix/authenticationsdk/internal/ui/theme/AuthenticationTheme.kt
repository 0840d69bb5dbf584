/*
 * Colour constants and the Material theme wrapper for the SDK's Compose screens.
 */
package com.dranotix.authenticationsdk.internal.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dranotix.authenticationsdk.TMAuthentication

val Blue700 = Color(0xFF026CDF)
val Grey200 = Color(0xFFEEEEEE)

/**
 * Material theme of the SDK's screens, with the integrator's light or dark colours.
 */
@Composable
fun AuthenticationTheme(
    sdkColors: TMAuthentication.ColorTheme = TMAuthentication.ColorTheme(),
    content: @Composable () -> Unit
) {
    // Dark mode is read from the system on each recomposition, so switching it swaps palettes
    // live; callers passing no ColorTheme get its defaults.
    MaterialTheme(
        colors = if (isSystemInDarkTheme()) sdkColors.darkColors else sdkColors.lightColors,
        content = content
    )
}
