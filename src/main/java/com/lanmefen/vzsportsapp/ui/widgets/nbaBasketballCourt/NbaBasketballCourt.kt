/*
 * Draws a shot chart for both teams over a full-court image, inside a box held to a fixed
 * width-to-height ratio. Shot positions given in a 990 by 500 court space are scaled to the box.
 * Each team's shots are drawn in its own half-width canvas, shifted sideways and turned a quarter
 * turn, with filled circles for made shots and rings for misses. The home logo is centered on top.
 */
package com.lanmefen.vzsportsapp.ui.widgets.nbaBasketballCourt

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsframework.R

@Composable
fun NbaBasketballShotChart(
    modifier: Modifier = Modifier,
    data: NbaShotsData,
    homeColor: Color,
    visitColor: Color,
    homeLogoUrl: String
) {
    val density = LocalDensity.current

    val shotSizePx = with(density) { 4.dp.toPx() }
    val shotStrokeSizePx = with(density) { 2.dp.toPx() }
    // The ratio is a constant, so remember only avoids rebuilding it; the box height follows as
    // width divided by this ratio.
    val aspectRatio = remember {
        1.8681319f
    }

    BoxWithConstraints(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
        )
    ) {

        // shot coordinates are given in a 990x500 court space
        val scaleX = constraints.maxWidth.toFloat() / 990.toFloat()
        // For example, a 935 px wide box is about 500 px tall, giving scaleX near 0.944 and scaleY
        // near 1.0.
        val scaleY = constraints.maxHeight.toFloat() / 500.toFloat()

        //draw background
        ImageFromUrl(
            modifier = Modifier.fillMaxSize(),
            imageUrl = R.drawable.vst_fullcourt,
            contentScale = ContentScale.Fit
        )
        // The box's children draw in order, so the shots land over the court image and the logo,
        // added last, lands over the shots.
        Row(modifier = Modifier.fillMaxSize()) {

            //draw both visit and home teams shots
            val visitDraw: DrawScope.() -> Unit = remember(
                scaleX, data, visitColor, shotSizePx, scaleY, shotStrokeSizePx
            ) {
                {
                    // Shift 190 scaled court units left, then turn -90 degrees about this canvas's
                    // own center, to map court-space points into this half.
                    translate(left = scaleX * -190f) {
                        rotate(-90f, center) {
                            for (shot in data.visit) {
                                val shotCenter = Offset(shot.x * scaleX, shot.y * scaleY)
                                // Made shots are solid dots of 4 dp radius; misses are rings drawn
                                // with a 2 dp stroke.
                                val style: DrawStyle = if (shot.made) Fill else Stroke(shotStrokeSizePx)
                                drawCircle(
                                    color = visitColor,
                                    radius = shotSizePx,
                                    center = shotCenter,
                                    style = style
                                )
                            }
                        }
                    }
                }
            }
            // Equal weights give each canvas half the row width, so this first canvas holds the
            // visit shots on the left.
            Canvas(
                modifier = Modifier.weight(1f),
                onDraw = visitDraw
            )
            // The lambda is rebuilt only when a key changes; NbaShotsData is a data class, so new
            // but equal data reuses the old lambda.
            val homeDraw: DrawScope.() -> Unit = remember(
                scaleX, data, homeColor, shotSizePx, scaleY, shotStrokeSizePx
            ) {
                {
                    translate(left = scaleX * 190f) {
                        rotate(-90f, center) {
                            for (shot in data.home) {
                                // Negating both axes turns home points a half turn about the
                                // origin, and the shift goes right instead of left, so home shots
                                // face the opposite way from visit shots.
                                val shotCenter = Offset(shot.x * -1 * scaleX, shot.y * -1 * scaleY)
                                val style: DrawStyle = if (shot.made) Fill else Stroke(shotStrokeSizePx)
                                drawCircle(
                                    color = homeColor,
                                    radius = shotSizePx,
                                    center = shotCenter,
                                    style = style
                                )
                            }
                        }
                    }
                }
            }
            // The second canvas takes the right half of the row.
            Canvas(
                modifier = Modifier.weight(1f),
                onDraw = homeDraw
            )
        }

        // draw team logo
        ImageFromUrl(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(0.2f)
                .aspectRatio(1f),
            imageUrl = homeLogoUrl
        )
    }
}
