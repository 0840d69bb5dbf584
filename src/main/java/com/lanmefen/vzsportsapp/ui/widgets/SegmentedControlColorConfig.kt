/*
 * Holds the fixed track and thumb color pairs for a segmented control's dark and light
 * appearances.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import androidx.compose.ui.graphics.Color

internal sealed class SegmentedControlColorConfig(val trackColor: Color, val thumbColor: Color) {
    data object Dark: SegmentedControlColorConfig(Color(0x40767680), Color(0xFF636366))
    data object Light: SegmentedControlColorConfig(Color(0xFFEEEEEF), Color.White)
}
