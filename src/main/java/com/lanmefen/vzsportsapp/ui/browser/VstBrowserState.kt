/*
 * Immutable snapshot of the browser's back/forward availability and toolbar color.
 */
package com.lanmefen.vzsportsapp.ui.browser

import androidx.compose.ui.graphics.Color

data class VstBrowserState(
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val toolbarColor: Color,
)
