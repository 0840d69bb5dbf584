/*
 * Renders a team statistics screen in Jetpack Compose. StatisticsContent reads its state from
 * VstStatisticsViewModel and draws an optional sponsor banner. Below the banner is a lazy list
 * with a season leaders block, shown only when leaders exist, and then one player stats table per
 * configuration. Sponsor clicks and refresh requests go back to the view model as events. Leaders
 * adds a heading above LeadersRow, while Leader, HeaderText and StatsValueText are public
 * single-line text pieces styled from a VstColorConfig.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.PlayerStatsTable
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.widgets.leaders.LeadersRow
import com.lanmefen.vzsportsapp.ui.widgets.leaders.LeadersStateHolder
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

@Composable
fun StatisticsContent(
    viewModel: VstStatisticsViewModel
) {
    val state = viewModel.viewStateHolder
    // Converts the bottom navigation bar inset from pixels to dp with the current density, so a 48
    // px inset at density 2 becomes 24.dp for the list padding below.
    val navigationBarPadding = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
    // remember keeps one lambda instance across recompositions, so SponsorBanner gets the same
    // callback each time; it captures the view model seen in the first composition.
    val onSponsorBannerClicked: (VzMenuItem) -> Unit = remember {
        { item ->
            viewModel.handleEvent(VstStatisticsEvent.OnSponsorClicked(item))
        }
    }
    // BoxWithLoading gets the whole state plus a remembered refresh callback that sends
    // VstBaseEvent.Refresh(true) to the view model.
    BoxWithLoading(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // drawBehind comes before the 3.dp top padding, so the primary color also fills
                // that strip above the content.
                drawRect(state.colorConfig.primaryColor)
            }
            .padding(top = 3.dp),
        state = state,
        onRefresh = remember { { viewModel.handleBaseEvent(VstBaseEvent.Refresh(true)) } },
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner appears only when the state holds a sponsor; it sits outside the
            // LazyColumn, so it stays fixed while the list scrolls.
            state.sponsor?.let {
                SponsorBanner(
                    item = it,
                    onClick = onSponsorBannerClicked
                )
            }

            // The bottom content padding is the navigation bar inset plus 300.dp, so with a 24.dp
            // inset the last table can scroll up to 324.dp above the list's bottom edge.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .drawBehind {
                        drawRect(state.colorConfig.mainTextColorInverted)
                    },
                contentPadding = PaddingValues(bottom = navigationBarPadding + 300.dp)
            ) {

                // The leaders item is added only when at least one leader exists, so an empty list
                // leaves no stray heading.
                if (state.leadersState.leaders.isNotEmpty()) {
                    item(key = "leaders", contentType = "leaders") {
                        Leaders(
                            config = state.colorConfig,
                            holder = state.leadersState
                        )
                    }
                }

                // Tables are keyed by name, so names must be unique within
                // statsTableConfigurationList because LazyColumn rejects duplicate keys; the
                // constant content type lets all tables share one reuse pool.
                items(
                    items = state.statsTableConfigurationList,
                    key = { it.name },
                    contentType = { 1 }
                ) {
                    PlayerStatsTable(
                        modifier = Modifier.fillMaxWidth(),
                        colorConfig = state.colorConfig,
                        tableConfiguration = it
                    )
                }
            }
        }
    }
}

/**
 * Draws the season leaders heading in the client primary color above LeadersRow, on the configured
 * background color.
 */
@Composable
private fun Leaders(
    config: VstColorConfig,
    holder: LeadersStateHolder,
) {
    // The background is drawn before the padding, so it also covers the 20.dp gap below
    // LeadersRow.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind { drawRect(config.backgroundColor) }
            .padding(bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
            text = stringResource(id = R.string.vst_season_leaders),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = fontBold.copy(
                color = config.clientPrimaryColor,
                fontSize = 12.sp
            ),
        )
        LeadersRow(Modifier.fillMaxWidth(), holder)
    }
}

/**
 * Shows one leader as a centred column: name, square image, leader type, then the value in 27.sp
 * bold; every text is one line and ends with an ellipsis when too long.
 */
@Composable
fun Leader(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    name: String,
    leaderType: String,
    imageUrl: String,
    value: String,
    highlighted: Boolean = true,
    scale : ContentScale = ContentScale.Crop
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(vertical = 2.dp)
                .padding(bottom = 2.dp),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.sp
            ),
            text = name,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // aspectRatio(1f) makes the image exactly as tall as the column is wide.
        var imageModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .let {
                if (highlighted)
                    // When highlighted, the outer fixed-color fill shows through the 1.dp padding
                    // as a frame, and the inner fill puts the primary color behind the image; a
                    // 100.dp wide column gives a 98.dp square inside a 1.dp frame.
                    it.drawBehind { drawRect(Color(0xFFB5B3B3)) }.padding(1.dp)
                        .drawBehind { drawRect(colorConfig.primaryColor) }
                else it
            }

        // scale defaults to Crop, so a non-square image fills the square and loses its edges.
        ImageFromUrl(modifier = imageModifier, imageUrl = imageUrl, contentScale = scale)

        Text(
            modifier = Modifier.padding(top = 3.dp),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.sp
            ),
            text = leaderType,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Text(
            modifier = Modifier
                .padding(bottom = 2.dp),
            style = fontBold.copy(
                color = colorConfig.mainTextColor,
                fontSize = 27.sp
            ),
            text = value,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun HeaderText(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    text: String,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        modifier = modifier,
        style = fontMedium.copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp
        ),
        text = text,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Same styling as HeaderText, kept as its own function for table values.
 */
@Composable
fun StatsValueText(
    modifier: Modifier,
    colorConfig: VstColorConfig,
    text: String,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        modifier = modifier,
        style = fontMedium.copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp
        ),
        text = text,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
