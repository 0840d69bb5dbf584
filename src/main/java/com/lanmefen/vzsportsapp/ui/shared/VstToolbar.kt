/*
 * Draws the app's top bars as Compose functions, each built around a 50 dp tall row or box, most
 * with a back button at the start and then a title, logos or a game score. Colors, logo URLs, the
 * logo ratio and the sponsor item come from a ToolbarConfig, or from a ToolbarGameDetailsConfig
 * for the score bar, and every click is passed in as a lambda, so the bars keep no state of their
 * own apart from remembered values. ToolbarHome also reads VstAppManager.apps to decide whether
 * the logo acts as an app switch, and hands the logo and arrow to AppLogoWithSwitchArrow. Some
 * bars add status bar padding themselves and others leave the inset to the caller.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter.Companion.tint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fonts
import timber.log.Timber

/**
 * Bar with only a back button. The caller's modifier comes first in the chain, and the background
 * is drawn before statusBarsPadding, so the toolbar color also fills the status bar area while the
 * 50 dp content sits below it.
 */
@Composable
fun ToolbarWithBack(
    modifier: Modifier = Modifier,
    toolbarConfig: ToolbarConfig,
    onBackClicked: () -> Unit = {},
) {
    Box(
        modifier
            .fillMaxWidth()
            .drawBehind {
                drawRect(toolbarConfig.toolbarColor)
            }
            .statusBarsPadding(),
    ) {
        // A fixed 50 dp height keeps the back button vertically centred in the bar, whatever the
        // status bar inset is.
        Box(Modifier.fillMaxWidth().height(50.dp)) {
            ButtonBack(
                Modifier
                    .align(Alignment.CenterStart),
                onClick = onBackClicked,
                iconColor = toolbarConfig.iconColor,
            )
        }
    }
}

/**
 * Back button, a centred single-line title and an optional trailing icon. textProvider is itself
 * composable, so callers can resolve resources inside it. ButtonBack gets no iconColor here, so it
 * uses its own default color rather than toolbarConfig.iconColor.
 */
@Composable
fun ToolbarTextWithBack(
    toolbarConfig: ToolbarConfig,
    @DrawableRes iconResId: Int? = null,
    textProvider: @Composable () -> String,
    onBackClicked: () -> Unit = {},
    onIconClicked: () -> Unit = {},
    showStatusBarPadding: Boolean = true,
) {
    // drawBehind comes before the optional statusBarsPadding, so the color runs behind the status
    // bar when showStatusBarPadding is true. When it is false the bar is only 50 dp and the caller
    // must handle the inset.
    val modifierWithStatusPadding = Modifier
        .fillMaxWidth()
        .drawBehind {
            drawRect(toolbarConfig.toolbarColor)
        }.let {
            if (showStatusBarPadding) {
                it.statusBarsPadding()
            } else {
                it
            }
        }

    Box(
        modifierWithStatusPadding,
    ) {
        Box(Modifier.fillMaxWidth().height(50.dp)) {
            ButtonBack(
                Modifier
                    .align(Alignment.CenterStart),
                onBackClicked,
            )
            // The 35 dp horizontal padding keeps the title clear of the back button and the
            // trailing icon. Because it is limited to one line with an ellipsis, a long title is
            // cut off instead of growing past the 50 dp height.
            Text(
                textProvider(), modifier = Modifier
                .padding(horizontal = 35.dp)
                .align(Alignment.Center),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = toolbarConfig.iconColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fonts,
                ),
            )
            // When iconResId is null no image is composed, so onIconClicked can never fire. The
            // drawable id is loaded through Coil's async painter, like the other icons here.
            if (iconResId != null) {
                Image(
                    painter = rememberAsyncImagePainter(iconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 9.dp)
                        .size(25.dp)
                        .baseClickable {
                            onIconClicked()
                        }.align(Alignment.CenterEnd),
                )
            }
        }
    }
}

/**
 * Home bar in three parts: a weighted left row with the menu and sponsor images, the app logo, and
 * a weighted right row with the profile icon. Both side rows have weight 1f, so they split the
 * leftover width equally and the logo stays centred. This bar adds no status bar padding.
 */
@Composable
fun ToolbarHome(
    toolbarConfig: ToolbarConfig,
    isSwitchOn: Boolean,
    menuButtonClicked: () -> Unit,
    profileClicked: () -> Unit,
    switchToggle: () -> Unit,
) {
    // With zero or one app the arrow is hidden and tapping the logo does nothing. For example,
    // apps.size of 2 gives showArrow true.
    val showArrow = VstAppManager.apps.size > 1
    // remember has no keys, so this lambda is created once and keeps the showArrow and
    // switchToggle values from the first composition.
    val onLogoClick = remember {
        {
            if (showArrow) {
                switchToggle()
            } else {
                // No-op
            }
        }
    }

    Row(
        modifier = Modifier.height(50.dp)
            .fillMaxWidth()
            .drawBehind {
                drawRect(toolbarConfig.toolbarColor)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The menu icon is tinted with iconColor so it follows the configured theme.
            Image(
                painter = rememberAsyncImagePainter(com.lanmefen.vzsportsframework.R.drawable.vst_ic_menu),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 14.dp)
                    .size(30.dp)
                    .baseClickable {
                        menuButtonClicked()
                    },
                contentScale = ContentScale.Fit,
                colorFilter = tint(toolbarConfig.iconColor),
            )
            // A new ImageLoader with crossfade enabled is built from the current context each time
            // this line runs. The 49/33 ratio on a 49 dp width gives a height of 33 dp.
            Image(
                painter = rememberAsyncImagePainter(
                    model = toolbarConfig.sponsorMenuItem.menuImage,
                    imageLoader = ImageLoader(LocalContext.current).newBuilder()
                        .crossfade(true)
                        .build(),
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 28.dp)
                    .width(49.dp)
                    .aspectRatio(remember { 49f / 33f }),
                contentScale = ContentScale.Fit,
            )
            // Logs the sponsor image URL under the tag #Toolbar on every composition of this row.
            Timber.tag("#Toolbar").d("Sponsor Url: ${toolbarConfig.sponsorMenuItem.menuImage}")
        }
        // The logo is not weighted, so it takes its natural width of 65 dp plus the arrow, and the
        // two weighted rows share what is left.
        AppLogoWithSwitchArrow(
            modifier = Modifier.baseClickable {
                onLogoClick()
            },
            showArrow = showArrow,
            isSwitchOn = isSwitchOn,
            toolbarConfig = toolbarConfig,
        )
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // FillBounds stretches the profile image to exactly 30 dp square, ignoring its own
            // proportions.
            Image(
                painter = rememberAsyncImagePainter(com.lanmefen.vzsportsframework.R.drawable.vst_ic_profile_logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        end = 14.dp,
                    ).size(30.dp)
                    .baseClickable {
                        profileClicked()
                    },
                contentScale = ContentScale.FillBounds,
                colorFilter = tint(toolbarConfig.iconColor),
            )
        }
    }
}

/**
 * Logo width is fixed at 65 dp and its height comes from appLogoRatio: a ratio of 2f gives 32.5
 * dp. Compose's aspectRatio requires a positive ratio.
 */
@Composable
private fun AppLogoWithSwitchArrow(
    modifier: Modifier = Modifier,
    showArrow: Boolean,
    isSwitchOn: Boolean,
    toolbarConfig: ToolbarConfig,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                toolbarConfig.appLogoUrl,
            ),
            contentDescription = null,
            modifier = Modifier
                .width(65.dp)
                .aspectRatio(toolbarConfig.appLogoRatio),
            contentScale = ContentScale.Fit,
        )

        // The arrow exists only when ToolbarHome found more than one app, so isSwitchOn has no
        // visible effect otherwise.
        if (showArrow) {
            // Crossfades between the up arrow when isSwitchOn is true and the down arrow when it
            // is false, using a spring animation.
            Crossfade(
                targetState = isSwitchOn,
                animationSpec = spring(),
                label = "",
            ) {
                // Animates the tint when iconColor changes, so the arrow fades to the new color
                // instead of switching at once.
                val switchIconColor by animateColorAsState(
                    targetValue = toolbarConfig.iconColor,
                    label = "",
                )
                if (it) {
                    // A size of 20 dp followed by 2 dp inner padding draws the arrow in 16 dp,
                    // after a 2 dp gap from the logo.
                    Image(
                        painter = rememberAsyncImagePainter(com.lanmefen.vzsportsframework.R.drawable.vst_ic_arrow_up),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(20.dp)
                            .padding(2.dp),
                        colorFilter = tint(switchIconColor),
                    )
                } else {
                    Image(
                        painter = rememberAsyncImagePainter(com.lanmefen.vzsportsframework.R.drawable.vst_ic_arrow_down),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(20.dp)
                            .padding(2.dp),
                        colorFilter = tint(switchIconColor),
                    )
                }
            }
        }
    }
}

/**
 * Draws no background and adds no status bar padding. Because a Box is used, the logo is centred
 * across the full width and the back button does not push it aside.
 */
@Composable
fun ToolbarMore(
    toolbarConfig: ToolbarConfig,
    onBackClicked: () -> Unit,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(50.dp),
    ) {
        ButtonBack(
            Modifier.align(Alignment.CenterStart),
            onClick = onBackClicked,
            iconColor = toolbarConfig.iconColor,
        )
        Image(
            painter = rememberAsyncImagePainter(
                toolbarConfig.appLogoUrl,
            ),
            contentDescription = null,
            modifier = Modifier
                .width(65.dp)
                .aspectRatio(toolbarConfig.appLogoRatio)
                .align(Alignment.Center),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * The Spacer at the end has the same weight of 1f as the left row, so the app logo stays centred
 * between them. Tapping the sponsor image passes toolbarConfig.sponsorMenuItem to
 * onSponsorClicked.
 */
@Composable
fun ToolbarSponsorTeamLogoWithBack(
    modifier: Modifier = Modifier,
    toolbarConfig: ToolbarConfig,
    onBackClicked: () -> Unit,
    onSponsorClicked: (VzMenuItem) -> Unit = {},
) {
    Row(
        modifier
            .height(50.dp)
            .fillMaxWidth()
            .drawBehind {
                drawRect(toolbarConfig.toolbarColor)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ButtonBack(
                onClick = onBackClicked,
            )
            // Unlike ToolbarHome, this uses the default image loader and the sponsor image is
            // clickable.
            Image(
                painter = rememberAsyncImagePainter(
                    toolbarConfig.sponsorMenuItem.menuImage,
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 28.dp)
                    .width(49.dp)
                    .aspectRatio(remember { 49f / 33f })
                    .baseClickable(
                        action = {
                            onSponsorClicked(toolbarConfig.sponsorMenuItem)
                        },
                    ),
                contentScale = ContentScale.Fit,
            )
        }

        Image(
            painter = rememberAsyncImagePainter(
                toolbarConfig.appLogoUrl,
            ),
            contentDescription = null,
            modifier = Modifier
                .width(65.dp)
                .aspectRatio(toolbarConfig.appLogoRatio),
            contentScale = ContentScale.Fit,
        )

        Spacer(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
        )
    }
}

/**
 * Score bar: back button, a weighted middle section, and a 32 dp spacer at the end.
 * statusBarsPadding comes before height(50.dp), so the row is the inset plus 50 dp, and the
 * background covers both.
 */
@Composable
fun ToolbarGameStats(
    config: ToolbarGameDetailsConfig,
    onBackClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .drawBehind {
                drawRect(config.toolbarColor)
            }
            .statusBarsPadding()
            .height(50.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ButtonBack(
            onClick = onBackClicked,
            iconColor = config.mainColor,
        )
        // The team rows inside each have weight 1f, and SpaceAround places statusText between the
        // two equal halves.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f),
            ) {
                // Team 1 shows its logo and then its score, while team 2 mirrors this with score
                // then logo, so both scores face the status text in the middle.
                ImageFromUrl(
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .size(30.dp),
                    imageUrl = config.team1Logo,
                )
                Text(
                    text = config.team1Score,
                    style = fontBold.copy(
                        color = config.mainColor,
                        fontSize = 15.sp,
                    ),
                )
            }

            Text(
                text = config.statusText,
                modifier = Modifier,
                style = fontMedium.copy(
                    color = config.mainColor,
                    fontSize = 15.sp,
                ),
            )

            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(end = 20.dp)
                    .weight(1f),
            ) {
                Text(
                    text = config.team2Score,
                    modifier = Modifier.padding(end = 20.dp),
                    style = fontBold.copy(
                        color = config.mainColor,
                        fontSize = 15.sp,
                    ),
                )
                ImageFromUrl(
                    modifier = Modifier
                        .size(30.dp),
                    imageUrl = config.team2Logo,
                )
            }
        }
        // Reserves 32 dp at the end. The middle section gets whatever width is left after the back
        // button and this spacer.
        Spacer(modifier = Modifier.width(32.dp))
    }
}
