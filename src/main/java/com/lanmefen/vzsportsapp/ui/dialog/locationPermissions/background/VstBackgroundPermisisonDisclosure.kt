/*
 * Builds a full-screen disclosure that asks the user to allow location access at all times, with a
 * title, an explanation, pictures and two buttons. Every color comes from the supplied
 * VstColorConfig, so the screen follows that configuration. The component holds no state of its
 * own. The caller decides what happens through two callbacks, one for each button.
 */
package com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.background

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.shared.ButtonRoundedWithBorder
import com.lanmefen.vzsportsapp.ui.shared.buttonTextStyle
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsframework.R

/**
 * Takes the caller's modifier only on the outer column, so size and placement are set by the
 * caller. onDenyClicked and onAllowClicked run only when their buttons are tapped.
 */
@Composable
fun BackgroundPermissionDisclosureContent(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    onAllowClicked: () -> Unit,
    onDenyClicked: () -> Unit
)
{
    // Arrangement.SpaceBetween puts the text block at the top and the button row at the bottom,
    // with any spare height between them. This only shows if the caller's modifier gives the
    // column more height than its content needs.
    Column(
        modifier = modifier.drawBehind {
            drawRect(colorConfig.backgroundColor)
        },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // statusBarsPadding comes before the fixed paddings, so the 25dp top gap starts below the
        // system status bar and not at the screen edge.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(horizontal = 20.dp)
                .padding(top = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            // Draws the icon in clientPrimaryColor, matching the title below it.
            // contentDescription is null, so accessibility services skip the image.
            Image(
                painter = rememberAsyncImagePainter(R.drawable.vst_location),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .size(17.dp),
                colorFilter = ColorFilter.tint(colorConfig.clientPrimaryColor)
            )
            Text(
                text = stringResource(R.string.vst_update_location_settings),
                style = fontBold.copy(
                    fontSize = 20.sp,
                    color = colorConfig.clientPrimaryColor
                )
            )
            Column(
                modifier = Modifier
                    .padding(top = 35.dp)
                    .padding(bottom = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )  {
                // The text is centered even though its column aligns children to the start,
                // because textAlign works inside the Text's own bounds.
                Text(
                    "Allow us to access your location all the time to provide you with important information about event guidelines & safety even when the app is closed.   This information will be shared with 3rd party service providers to enhance your experience while at the venue.  This information will not be shared with any 3rd party advertisers",
                    modifier = Modifier
                        .padding(bottom = 5.dp),
                    style = fontNormal.copy(
                        fontSize = 18.sp,
                        color = colorConfig.mainTextColor
                    ),
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp
                )
            }
            // A null contentDescription here too, so screen readers skip this picture.
            Image(
                painter = rememberAsyncImagePainter(R.drawable.vst_image_location_permission),
                contentDescription = null,
                modifier = Modifier.size(100.dp)
            )
        }

        // Each button is a fixed 143dp wide, so they need 286dp side by side. On a 360dp-wide
        // screen, 35dp of padding on each side leaves 290dp. SpaceBetween then puts a 4dp gap
        // between the buttons. On narrower screens the buttons may not both fit.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(bottom = 30.dp)
                .padding(horizontal = 35.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The label is drawn in backgroundColor, and both color arguments get
            // clientPrimaryColor. This button only forwards to onDenyClicked.
            ButtonRoundedWithBorder(
                Modifier.width(143.dp),
                stringResource(R.string.vst_no_thanks),
                0.dp,
                0.dp,
                buttonTextStyle.copy(
                    fontSize = 13.sp,
                    color = colorConfig.backgroundColor,
                    fontWeight = FontWeight.Bold
                ),
                colorConfig.clientPrimaryColor,
                colorConfig.clientPrimaryColor
            ) { onDenyClicked.invoke() }
            // This button is styled the same as the first one. Only its label and callback differ:
            // it forwards to onAllowClicked.
            ButtonRoundedWithBorder(
                Modifier.width(143.dp),
                stringResource(R.string.vst_update_settings),
                0.dp,
                0.dp,
                buttonTextStyle.copy(
                    fontSize = 13.sp,
                    color = colorConfig.backgroundColor,
                    fontWeight = FontWeight.Bold
                ),
                colorConfig.clientPrimaryColor,
                colorConfig.clientPrimaryColor
            ) { onAllowClicked.invoke() }
        }
    }
}
