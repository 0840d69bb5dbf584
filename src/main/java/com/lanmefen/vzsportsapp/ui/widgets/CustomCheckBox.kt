/*
 * Holds no state: the caller keeps checked and must pass the reported value back before the tick
 * changes.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Square check box drawn in [checkColor]: a border, and a tick while [checked]. A tap reports the
 * opposite state.
 */
@Composable
fun CustomCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    checkColor: Color,
    onCheckChanged: (Boolean) -> Unit,
) {
    val shape = RoundedCornerShape(3.dp)
    // clip comes before clickable, so the press ripple stays inside the rounded corners.
    Box(
        modifier = modifier
            .clip(shape)
            .border(1.dp, checkColor, shape)
            .clickable { onCheckChanged(!checked) }
            .drawBehind {
                if (checked) {
                    // Tick points are fractions of the box: on a 20×20 px box it runs from (4.4,
                    // 10.4) to (8.4, 14.4) to (15.6, 6).
                    val tick = Path().apply {
                        moveTo(size.width * 0.22f, size.height * 0.52f)
                        lineTo(size.width * 0.42f, size.height * 0.72f)
                        lineTo(size.width * 0.78f, size.height * 0.30f)
                    }
                    // The 2 dp stroke is converted to pixels for the current density and drawn
                    // with round ends.
                    drawPath(tick, checkColor, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
                }
            }
    )
}
