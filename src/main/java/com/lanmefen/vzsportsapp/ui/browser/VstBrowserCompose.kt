/*
 * Draws a browser bottom bar: a thin divider above a 62dp coloured strip holding a centred pair of
 * back and forward arrow icons. The caller decides whether each direction is available and
 * supplies the callbacks, and every colour comes from the passed VstColorConfig. NavigationIcon
 * loads each arrow image, sizes it to a 25dp square and tints it with the main text colour, dimmed
 * when that direction is unavailable.
 */
package com.lanmefen.vzsportsapp.ui.browser

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsframework.R

@Composable
fun BrowserBottomNavigationBar(
    modifier: Modifier,
    canGoBack: Boolean,
    canGoForward: Boolean,
    goBack: () -> Unit,
    goForward: () -> Unit,
    colorConfig: VstColorConfig
) {


    // The caller's modifier places and sizes the whole bar, while the divider and the row set only
    // their own width and height.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A half-dp line in the background colour separates the bar from the content above it.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp),
            color = colorConfig.backgroundColor,
        )

        // Padding comes after drawBehind, so the fill covers the full 62dp and only the icons
        // start 8dp down.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .drawBehind {
                    drawRect(colorConfig.secondaryColor)
                }
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The 20dp end padding here plus the 20dp start padding on the forward icon leaves a
            // 40dp gap.
            NavigationIcon(
                modifier = Modifier.padding(end = 20.dp),
                iconRes = R.drawable.vst_ic_arrow_ios_back,
                config = colorConfig,
                disabled = !canGoBack,
                onClick = goBack
            )
            NavigationIcon(
                modifier = Modifier.padding(start = 20.dp),
                iconRes = R.drawable.vst_ic_arrow_forward_ios,
                config = colorConfig,
                disabled = !canGoForward,
                onClick = goForward
            )
        }
    }


}


@Composable
private fun NavigationIcon(
    modifier: Modifier,
    iconRes: Int,
    rotation: Float = 0f,
    config: VstColorConfig,
    disabled: Boolean = false,
    onClick: () -> Unit
) {

    // Coil loads the drawable from its resource id, and the painter is remembered across
    // recompositions.
    val painter = rememberAsyncImagePainter(iconRes)


    // A remembered source is passed together with a null indication, so taps show no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .width(25.dp)
            .aspectRatio(1.0f)
            .graphicsLayer {
                // With the default of 0 the icon is not turned; a value of 180 would mirror it
                // about its vertical axis.
                rotationY = rotation
            }
            .clickable(interactionSource, null) { onClick() },
        // Disabled icons are drawn semi-transparent
        colorFilter = ColorFilter.tint(
            config.mainTextColor.copy(
                alpha = if (disabled) 0.3f else 1.0f
            )
        )
    )

}
