/*
 * Describes the band WheelPicker draws behind the centred row.
 * WheelPickerDefaults.selectorProperties fills any omitted argument with defaults: enabled, 16 dp
 * rounded corners, a fill at 0.2 alpha and no border. WheelPicker uses these when no properties
 * are passed.
 */
package com.lanmefen.vzsportsapp.ui.widgets.wheelPicker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Look of the band that marks the selected row of a WheelPicker. */
data class SelectorProperties(
    val enabled: Boolean,
    val shape: Shape,
    val color: Color,
    val border: BorderStroke?,
)

object WheelPickerDefaults {
    fun selectorProperties(
        enabled: Boolean = true,
        shape: Shape = RoundedCornerShape(16.dp),
        color: Color = Color(0xFF888888).copy(alpha = 0.2f),
        border: BorderStroke? = null,
    ): SelectorProperties = SelectorProperties(enabled, shape, color, border)
}
