/*
 * Renders one square tile for an app choice, with the configuration's logo loaded from a URL
 * inside a rounded white card. The selected flag changes only the decoration: a 25dp shadow, and a
 * black border instead of a white one.
 */
package com.lanmefen.vzsportsapp.ui.widgets.appSwitch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.VstColors

@Composable
fun AppSwitchCell(
    modifier: Modifier = Modifier,
    configuration: AppConfiguration,
    selected: Boolean,
) {
    // Modifier order matters here. The outer padding leaves room for the shadow, and the second
    // padding separates the border from it. aspectRatio makes the card square before clipping and
    // the white background, and the final 7dp padding insets the logo.
    Box(
        modifier = modifier
            .padding(2.dp)
            .shadow(
                elevation = if (selected) 25.dp else 0.dp,
                shape = RoundedCornerShape(10),
                ambientColor = Color.Black
            )
            .padding(2.dp)
            .border(
                width = 0.5.dp,
                color = if (selected) Color.Black else Color.White,
                shape = RoundedCornerShape(10)
            )
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10))
            .background(VstColors.app_White)
            .padding(7.dp)
    ){
        ImageFromUrl(
            Modifier.fillMaxSize(),
            imageUrl = configuration.appLogo ?: ""
        )
    }
}
