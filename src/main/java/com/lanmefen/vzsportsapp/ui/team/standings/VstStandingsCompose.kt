/*
 * Renders a conference standings table. StandingsContent reads the view model's state holder and
 * picks the eastern or western team list from the current segment. It shows an optional sponsor
 * banner above a lazy list. Clicks and tab changes become events sent back to the view model, so
 * the shown list only switches when the view model updates currentSegmentType. ListContent adds
 * the segmented control and header only when the chosen list has teams, then one ValueRow per
 * team. HeaderRow and ValueRow use matching column weights so the labels line up over the values.
 */
package com.lanmefen.vzsportsapp.ui.team.standings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.standings.StandingsTeamDataModel
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.team.statistics.HeaderText
import com.lanmefen.vzsportsapp.ui.team.statistics.StatsValueText
import com.lanmefen.vzsportsapp.ui.widgets.SegmentedControl
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

@Composable
fun StandingsContent(viewModel: VstStandingsViewModel) {

    val state = viewModel.viewStateHolder

    // Remembered without keys, so the lambda is built once and the same instance is passed to
    // SponsorBanner on every recomposition; the other two handlers follow the same pattern.
    val onSponsorBannerClicked: (VzMenuItem) -> Unit = remember {
        {
            viewModel.handleEvent(VstStandingsEvent.OnSponsorClicked(it))
        }
    }

    val onTabChanged: (Int) -> Unit = remember {
        {
            viewModel.handleEvent(VstStandingsEvent.OnTabChanged(it))
        }
    }

    val onRetry: () -> Unit = remember {
        {
            // Retry from BoxWithLoading goes through the shared base event path as a Refresh with
            // true, not through a standings-specific event.
            viewModel.handleBaseEvent(VstBaseEvent.Refresh(true))
        }
    }

    BoxWithLoading(
        modifier = Modifier.fillMaxSize(),
        state = state,
        onRefresh = onRetry
    ) {
        val standings = state.standings
        val sponsor = state.sponsor
        // Any segment other than Eastern falls through to the western list. Null standings give
        // null here, which becomes an empty list when passed to ListContent.
        val teams = if (state.currentSegmentType == VstStandingsType.Eastern) {
            standings?.easternConference
        } else {
            standings?.westernConference
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // Drawn before the padding modifier, so the toolbar colour also fills the 3dp
                    // gap at the top.
                    drawRect(
                        color = state.colorConfig.toolbarColor
                    )
                }
                .padding(top = 3.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner takes space only when a sponsor is present; otherwise the list starts
            // right under the top padding.
            sponsor?.let {
                SponsorBanner(
                    item = it,
                    onClick = onSponsorBannerClicked
                )
            }
            ListContent(
                teams = teams ?: listOf(),
                holder = state,
                onTabChanged = onTabChanged
            )
        }
    }
}

@Composable
private fun ListContent(
    teams: List<StandingsTeamDataModel>,
    holder: VstStandingsViewStateHolder,
    onTabChanged: (Int) -> Unit
) {

    // Built once, and holds string resource ids rather than labels. selectedItem is matched
    // against the same ids, and the item lambda's position is that id, which stringResource
    // resolves to the label.
    val segments = remember {
        listOf(
            VstStandingsType.Eastern.stringId,
            VstStandingsType.Western.stringId,
        )
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(
            bottom = with(LocalDensity.current) {
                // Bottom padding is the navigation bar inset, converted from pixels to dp, plus
                // 100dp. For example, a 48px inset at density 2 gives 24dp + 100dp = 124dp, so the
                // last row can scroll clear of the system bar.
                WindowInsets.navigationBars.getBottom(this).toDp()
            } + 100.dp
        )
    ) {

        // With an empty list, neither the segment control nor the header is shown. The user then
        // has no control to switch conference from this screen.
        if (teams.isNotEmpty()) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Modifier order matters: the outer 26/24dp padding sits outside the 241dp
                    // width, and the inner 8/16dp padding sits inside it. Vertical spacing totals
                    // 34dp above and 40dp below.
                    SegmentedControl(
                        modifier = Modifier
                            .padding(top = 26.dp, bottom = 24.dp)
                            .width(241.dp)
                            .padding(top = 8.dp, bottom = 16.dp),
                        items = segments,
                        selectedItem = holder.currentSegmentType.stringId,
                        useLightTheme = holder.colorConfig.useLightTheme,
                        onSelectionChange = onTabChanged
                    ) { position, selected ->
                        Text(
                            text = stringResource(position),
                            style = (if (selected) fontBold else fontMedium).copy(
                                color = holder.colorConfig.mainTextColor,
                                fontSize = 11.sp
                            )
                        )
                    }
                }
            }

            item {
                HeaderRow(config = holder.colorConfig)
            }
        }

        // Each team becomes its own lazy item with no key. Rank is index + 1, so the first team in
        // the list shows 1.
        teams.forEachIndexed { index, model ->
            item {
                ValueRow(
                    config = holder.colorConfig,
                    model = model,
                    position = index + 1
                )
            }
        }
    }
}

@Composable
private fun HeaderRow(
    config: VstColorConfig
) {
    Row(
        modifier = Modifier
            .padding(bottom = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 0.4 equals the ValueRow weights before the stats (0.02 + 0.04 + 0.02 + 0.07 + 0.02 +
        // 0.23). Together with eight 0.075 columns each row totals 1.0, so every label sits over
        // its value.
        Spacer(modifier = Modifier.weight(0.4f))
        HeaderText(modifier = Modifier.weight(0.075f), text = "PTS", colorConfig = config)
        HeaderText(modifier = Modifier.weight(0.075f), text = "GP", colorConfig = config)
        HeaderText(modifier = Modifier.weight(0.075f), text = "W", colorConfig = config)
        HeaderText(modifier = Modifier.weight(0.075f), text = "L", colorConfig = config)
        // This column is filled from the model's draws field in ValueRow.
        HeaderText(modifier = Modifier.weight(0.075f), text = "T", colorConfig = config)
        HeaderText(modifier = Modifier.weight(0.075f), text = "GF", colorConfig = config)
        HeaderText(modifier = Modifier.weight(0.075f), text = "GA", colorConfig = config)
        HeaderText(modifier = Modifier.weight(0.075f), text = "GD", colorConfig = config)
    }
}

@Composable
private fun ValueRow(
    config: VstColorConfig,
    model: StandingsTeamDataModel,
    position: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // Positions 1 through 9 get the secondary colour and every later row gets the
                // primary colour. For example, rank 9 is secondary and rank 10 is primary.
                drawRect(
                    color = if (position <= 9) config.secondaryColor else config.primaryColor
                )
            }
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.weight(0.02f))
        StatsValueText(modifier = Modifier.weight(0.04f), text = position.toString(), colorConfig = config)
        Spacer(modifier = Modifier.weight(0.02f))
        // aspectRatio(1f) makes the logo square, taking its height from the weighted width.
        ImageFromUrl(
            modifier = Modifier
                .weight(0.07f)
                .aspectRatio(1f)
                .padding(horizontal = 2.dp),
            imageUrl = model.teamLogoUrl,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.weight(0.02f))
        StatsValueText(
            modifier = Modifier.weight(0.23f),
            text = model.teamShortName,
            colorConfig = config,
            textAlign = TextAlign.Start
        )
        StatsValueText(modifier = Modifier.weight(0.075f), text = model.pts, colorConfig = config)
        StatsValueText(modifier = Modifier.weight(0.075f), text = model.gp, colorConfig = config)
        StatsValueText(modifier = Modifier.weight(0.075f), text = model.w, colorConfig = config)
        StatsValueText(modifier = Modifier.weight(0.075f), text = model.l, colorConfig = config)
        // Shown under the "T" header.
        StatsValueText(modifier = Modifier.weight(0.075f), text = model.draws, colorConfig = config)
        StatsValueText(modifier = Modifier.weight(0.075f), text = model.gf, colorConfig = config)
        StatsValueText(modifier = Modifier.weight(0.075f), text = model.ga, colorConfig = config)
        StatsValueText(modifier = Modifier.weight(0.075f), text = model.gd, colorConfig = config)
    }
}
