/*
 * Renders a full-screen disclosure that explains why the app uses location, and reports the user's
 * choice back through two callbacks. ForegroundPermissionDisclosureContent stacks a top column
 * above a row of Deny and Accept buttons. The top column holds an icon, a title, explanatory text,
 * a bullet list drawn by BulletList, and an illustration. All colors come from the VstColorConfig
 * passed in. The composable keeps no state and makes no permission request itself, so the caller
 * decides what each click does.
 */
package com.lanmefen.vzsportsapp.ui.dialog.locationPermissions.foreground

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.tooling.preview.Preview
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
 * The caller's modifier sets the overall size. The outer column's SpaceBetween only pushes the
 * buttons to the bottom when that modifier gives it more height than its children need, as the
 * preview does with 500 dp.
 */
@Composable
fun ForegroundPermissionDisclosureContent(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    onAllowClicked: () -> Unit,
    onDenyClicked: () -> Unit
) {
    // drawBehind fills the column's full bounds, including the areas under the status and
    // navigation bars, because the inset padding is applied only to the inner children.
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .drawBehind { drawRect(colorConfig.backgroundColor) }
    ) {
        // statusBarsPadding comes first, so the 20 dp horizontal and 25 dp top padding are added
        // below the status bar inset rather than overlapping it.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(horizontal = 20.dp)
                .padding(top = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The app name is resolved once and interpolated into the sentence below. The rest of
            // the body text is hard-coded English, not string resources.
            val appName = stringResource(R.string.app_name)

            // The icon is tinted with the client primary color so it matches the title. A null
            // contentDescription marks it as decorative for accessibility services.
            Image(
                painter = rememberAsyncImagePainter(R.drawable.vst_location),
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .size(17.dp),
                colorFilter = ColorFilter.tint(color = colorConfig.clientPrimaryColor),
                contentDescription = null
            )

            Text(
                text = stringResource(R.string.vst_use_location),
                style = fontBold.copy(
                    color = colorConfig.clientPrimaryColor,
                    fontSize = 20.sp
                )
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(top = 35.dp, bottom = 40.dp)
            ) {
                Text(
                    text = "The $appName app collects location data to enable",
                    style = fontNormal.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 18.sp,
                        lineHeight = 25.sp
                    ),
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                )

                // The three bullet strings are fixed literals, so editing them changes the
                // disclosure wording the user sees.
                BulletList(
                    colorConfig = colorConfig,
                    list = listOf(
                        "Location-based push notifications containing important information related to event guidelines & safety",
                        "Event day experience within the arena during live games",
                        "Promotions and offers"
                    )
                )
            }

            Image(
                painter = rememberAsyncImagePainter(R.drawable.vst_image_location_permission),
                modifier = Modifier.size(100.dp),
                contentDescription = null
            )
        }

        // navigationBarsPadding is applied before the 30 dp bottom padding, which keeps the
        // buttons above the system navigation area. With 50 dp of horizontal padding and two 120
        // dp buttons, SpaceBetween pushes the buttons to the edges of the remaining width. For
        // example, a 400 dp wide screen leaves 300 dp, which gives a 60 dp gap between them.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(bottom = 30.dp)
                .padding(horizontal = 50.dp)
        ) {
            // Both buttons share identical styling and differ only in their text and callback, so
            // neither choice is visually emphasized over the other.
            ButtonRoundedWithBorder(
                modifier = Modifier.width(120.dp),
                text = stringResource(R.string.vst_deny),
                style = buttonTextStyle.copy(
                    color = colorConfig.backgroundColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
                backgroundColor = colorConfig.clientPrimaryColor,
                borderColor = colorConfig.clientPrimaryColor,
                onClick = onDenyClicked,
            )

            ButtonRoundedWithBorder(
                modifier = Modifier.width(120.dp),
                text = stringResource(R.string.vst_accept),
                style = buttonTextStyle.copy(
                    color = colorConfig.backgroundColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
                backgroundColor = colorConfig.clientPrimaryColor,
                borderColor = colorConfig.clientPrimaryColor,
                onClick = onAllowClicked,
            )
        }
    }
}

/**
 * Each string becomes a row with a small circular bullet, spaced 8 dp from the previous row. An
 * empty list renders an empty column.
 */
@Composable
private fun BulletList(
    colorConfig: VstColorConfig, list: List<String>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (content in list) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = 8.dp)
            ) {
                // The chained paddings add up to 4 dp at the start, 8 dp on top (4 + 4), 4 dp at
                // the bottom and 8 dp at the end, all around a 6 dp canvas. This lines the bullet
                // up with the first text line. drawCircle with no radius uses half the smaller
                // canvas side, which here is 3 dp.
                Canvas(
                    modifier = Modifier
                        .padding(start = 4.dp, top = 4.dp)
                        .padding(vertical = 4.dp)
                        .padding(end = 8.dp)
                        .size(6.dp)
                ) {
                    drawCircle(color = colorConfig.mainTextColor)
                }

                // lineHeight is passed as a separate Text parameter, and that value takes
                // precedence over any line height in the style.
                Text(
                    text = content,
                    style = fontNormal.copy(
                        color = colorConfig.mainTextColor,
                        fontSize = 17.sp
                    ),
                    lineHeight = 22.sp
                )
            }
        }
    }
}

/**
 * The preview uses default VstColorConfig colors and no-op callbacks.
 */
@Preview
@Composable
private fun Preview() {
    ForegroundPermissionDisclosureContent(
        colorConfig = VstColorConfig(),
        onAllowClicked = {},
        onDenyClicked = {},
        modifier = Modifier.height(500.dp)
    )
}
