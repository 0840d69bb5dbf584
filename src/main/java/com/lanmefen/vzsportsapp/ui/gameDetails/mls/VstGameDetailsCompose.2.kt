package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSliderData
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal

// Slider row for a single game statistic: a left value, a title and a right value above
// a bar split by a slanted edge, each side filled with one team's color.
@Composable
private fun StatSlider(
    modifier: Modifier = Modifier,
    title: String,
    data: VstGameDetailsSliderData,
    slantWidth: Dp = 10.dp
) {
    Column(modifier = modifier.padding(top = 12.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp)
                .padding(bottom = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = data.leftValueToDisplay,
                modifier = Modifier.width(60.dp),
                style = fontBold.copy(color = VstColors.app_Black, fontSize = 14.sp)
            )
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = fontNormal.copy(color = VstColors.app_Black, fontSize = 11.sp)
            )
            Text(
                text = data.rightValueToDisplay,
                style = fontBold.copy(color = VstColors.app_Black, fontSize = 14.sp)
            )
        }
        // A spring with no bounce keeps the animated fraction from overshooting past 0 or 1 while
        // it moves to the new target.
        val animateFloat by animateFloatAsState(
            targetValue = data.leftPercentVale,
            label = "",
            animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = 1500f)
        )
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
        ) {
            // x position where the home part ends; the away part starts one slant width further
            val v = if (animateFloat == 1.0f)
                size.width else
                (size.width - slantWidth.toPx()) * animateFloat
            val cornerSize = slantWidth.toPx()
            // A zero split skips the home path, whose slant would otherwise start left of the bar.
            if (v != 0f) {
                val homePath = Path()
                homePath.moveTo(v, 0f)
                homePath.lineTo(v - cornerSize, size.height)
                homePath.lineTo(0f, size.height)
                homePath.lineTo(0f, 0f)
                drawPath(homePath, SolidColor(data.homeColor))
            }

            // This equality holds only in the 1.0 case, because the scaled split never reaches the
            // full width.
            if (v != size.width) {
                val awayPath = Path()
                // The away shape starts one slant width right of the split and meets the home
                // slant's bottom at the split, so the two parts leave a parallel gap of one slant
                // width between them.
                awayPath.moveTo(v + cornerSize, 0f)
                awayPath.lineTo(size.width, 0f)
                awayPath.lineTo(size.width, size.height)
                awayPath.lineTo(v, size.height)
                awayPath.lineTo(v + cornerSize, 0f)
                drawPath(awayPath, SolidColor(data.awayColor))
            }
        }
        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .drawBehind {
                    drawRect(color = Color(0xFFE9E9EA))
                }
        )
    }
}
