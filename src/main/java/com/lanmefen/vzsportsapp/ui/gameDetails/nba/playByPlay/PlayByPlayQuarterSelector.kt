/*
 * Draws a centered row of tappable period labels above a thin gray bottom line and reports taps by
 * index. PlayByPlayQuarterSelector keeps no selection of its own: the caller passes selectedIndex
 * and must update it from onQuarterSelected for the bold label to move. Label only switches the
 * font weight; color and size stay the same.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.playByPlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

@Composable
fun PlayByPlayQuarterSelector(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    labels: List<String>,
    selectedIndex: Int,
    onQuarterSelected: (Int) -> Unit = {}
) {
    val density = LocalDensity.current
    // Keeps the border one dp thick on every screen density; at density 2.0 this is 2 px.
    val oneDp = with(density) { 1.dp.toPx() }

    // drawRect with no size fills from topLeft to the bottom-right corner, so the line spans the
    // full width and is exactly oneDp tall at the bottom edge.
    Column(
        modifier = modifier
            .drawBehind {
                //bottom border
                drawRect(
                    topLeft = Offset(x = 0f, y = size.height - oneDp),
                    color = VstColors.app_Gray_A1A1A1
                )
            },
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Any selectedIndex outside the list's positions highlights nothing, and an empty list
            // leaves only the border.
            labels.forEachIndexed { index, label ->
                Label(
                    modifier = Modifier
                        .baseClickable {
                            // The padding is applied after the click modifier, so the 13 dp on
                            // each side of the text also responds to taps.
                            onQuarterSelected(index)
                        }
                        .padding(horizontal = 13.dp),
                    label = label,
                    colorConfig = colorConfig,
                    selected = index == selectedIndex
                )
            }
        }
    }
}

@Composable
private fun Label(
    modifier: Modifier = Modifier,
    label: String,
    colorConfig: VstColorConfig,
    selected: Boolean
) {
    Text(
        text = label,
        modifier = modifier,
        style = (if (selected) fontBold else fontMedium).copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.5.sp,
        ),
    )
}
