/*
 * Compose building blocks for buttons: a sign-in banner, a back icon, plain and pill-shaped text
 * buttons, and a bordered pill that both ActionButton overloads wrap. Each background is a
 * rectangle painted with drawBehind, so any rounded shape comes from a clip placed before it in
 * the modifier chain. Default colors are read from VstAppManager.colorConfigValue at call time.
 * Only ButtonBack, ButtonRoundedWithBorder and the ActionButton overloads take a click handler;
 * the others get clicks only through the modifier the caller passes.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.enums.ButtonType
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold
import com.lanmefen.vzsportsapp.utils.compose.fonts
import com.lanmefen.vzsportsframework.R

/**
 * Shared base for both ActionButton overloads, which replace only the color.
 */
val buttonTextStyle = TextStyle(
    fontSize = 11.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fonts
)

@Composable
fun ButtonSignInTm(modifier: Modifier = Modifier){

    // The box's size comes from the caller's modifier and the image; the fill covers the whole
    // box.
    Box(modifier = modifier.drawBehind {
        // A fixed color that ignores the color config.
        drawRect(Color(0xFF026CDF))
    }){

        Image(
            painter = rememberAsyncImagePainter(model = R.drawable.vst_tm_sing_in),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 60.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun ButtonBack(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    iconColor: Color = VstAppManager.colorConfigValue.iconColor,
) {

    // Order matters: 9dp outer start padding, then a 25dp square, then 4dp inner padding, which
    // leaves 25 - 8 = 17dp for the icon; baseClickable comes last, so it applies to the region
    // inside both paddings.
    val modifier = modifier
        .padding(start = 9.dp)
        .size(25.dp)
        .padding(4.dp)
        .baseClickable(onClick)

    Image(
        painter = rememberAsyncImagePainter(model = R.drawable.vst_ic_back_rounded),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(iconColor),
    )
}

@Composable
fun ButtonRect(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    backgroundColor: Color
) {
    // With no clip, the rectangle fills the box's full bounds.
    Box(modifier = modifier.drawBehind {
        drawRect(backgroundColor)
    }, contentAlignment = Alignment.Center){
        Text(
            text = text,
            style = fontMedium.copy(color = textColor, fontSize = 15.sp),
        )
    }
}

@Composable
fun ButtonRounded(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = VstAppManager.colorConfigValue.mainTextColorInverted,
    backgroundColor: Color = VstAppManager.colorConfigValue.clientPrimaryColor,
) {
    // RoundedCornerShape(50) means 50 percent, so at 44dp height the corners get a 22dp radius and
    // the ends are full semicircles; the clip sits before drawBehind, so the fill is cut to that
    // shape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .height(44.dp)
            .drawBehind {
                drawRect(backgroundColor)
            }, contentAlignment = Alignment.Center){

        Text(
            text = text,
            style = fontMedium.copy(color = textColor, fontSize = 15.sp),
        )
    }
}

@Composable
fun ButtonRoundedWithBorder(
    modifier: Modifier = Modifier,
    text: String,
    horizontalPadding: Dp = 4.dp,
    verticalPadding: Dp = 4.dp,
    style: TextStyle = fontSemiBold.copy(color = VstAppManager.colorConfigValue.clientPrimaryColor, fontSize = 10.sp),
    borderColor: Color = VstAppManager.colorConfigValue.clientPrimaryColor,
    backgroundColor: Color = Color.Transparent,
    onClick: () -> Unit = {},
) {
    // The border is drawn along the shape before the clip, and the clip then trims the fill and
    // the text. Clicking is added after the clip.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(50)
            )
            .clip(RoundedCornerShape(50))
            .drawBehind {
                drawRect(backgroundColor)
            }
            .baseClickable(onClick),
        contentAlignment = Alignment.Center,
    ) {

        // The padding sits on the Text itself, so unless the modifier sets a size, the button is
        // the text size plus this padding. Long text stays on one line and ends in an ellipsis.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
            style = style,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    verticalPadding: Dp = 6.dp,
    horizontalPadding: Dp = 6.dp,
    text: String,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    onClick: () -> Unit,
) {
    // Colors are passed through unchanged, and the text uses the 11sp base style.
    ButtonRoundedWithBorder(
        modifier = modifier,
        text = text,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        style = buttonTextStyle.copy(color = textColor),
        borderColor = borderColor,
        backgroundColor = backgroundColor,
        onClick = onClick
    )
}

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    type: ButtonType,
    color: Color,
    secondaryColor: Color,
    onClick: () -> Unit
) {
    // Solid swaps the roles. For example, with color blue and secondaryColor white, Solid gives
    // white text on a blue fill, and any other type gives blue text on a white fill; the border is
    // color either way.
    val style = buttonTextStyle.copy(
        color = if (type == ButtonType.Solid) secondaryColor else color
    )
    // horizontalPadding is not passed here, so it keeps the 4dp default while vertical padding is
    // 6dp.
    ButtonRoundedWithBorder(
        modifier = modifier,
        text = text,
        verticalPadding = 6.dp,
        style = style,
        borderColor = color,
        backgroundColor = if (type == ButtonType.Solid) color else secondaryColor,
        onClick = onClick
    )
}
