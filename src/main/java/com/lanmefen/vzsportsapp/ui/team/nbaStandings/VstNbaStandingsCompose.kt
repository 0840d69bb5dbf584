/*
 * Renders the NBA standings screen from the view model's state holder. A loading wrapper with
 * pull-to-refresh holds a column painted in the toolbar color, an optional sponsor banner and a
 * lazy list. User actions go back to the view model as events: banner taps and tab changes go
 * through handleEvent, and refresh goes through handleBaseEvent. The list puts a segmented tab
 * control first when any tabs exist, then draws one composable per row, picked by the row's type.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaStandings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.widgets.SegmentedControl
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

@Composable
fun NbaStandingsContent(viewModel: VstNbaStandingsViewModel) {
    val state = viewModel.viewStateHolder
    // The callbacks are remembered so children get the same lambda instances on every
    // recomposition and can skip recomposing when nothing else changed.
    val onSponsorBannerClickedLambda = remember {
        { it: VzMenuItem -> viewModel.handleEvent(VstNbaStandingsEvent.OnSponsorClicked(it)) }
    }
    val onTabChangedLambda = remember {
        { it: Int -> viewModel.handleEvent(VstNbaStandingsEvent.OnTabChanged(it)) }
    }
    // Refresh is a base event with the flag true, so it goes through handleBaseEvent rather than
    // the screen's own handleEvent.
    BoxWithLoading(
        Modifier.fillMaxSize(),
        state = state,
        onRefresh = remember { { viewModel.handleBaseEvent(VstBaseEvent.Refresh(true)) } }) {
        Column (
            Modifier
                .fillMaxSize()
                .drawBehind {
                    // drawBehind comes before padding in the chain, so the toolbar color also
                    // fills the 3 dp top gap.
                    drawRect(state.colorConfig.toolbarColor)
                }
                .padding(top = 3.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner is only shown when a sponsor is present, and a tap passes the tapped item
            // on to the view model.
            state.sponsor?.let {
                SponsorBanner(item = it) { sponsor ->
                    onSponsorBannerClickedLambda(sponsor)
                }
            }
            StandingsList(
                viewModel.viewStateHolder.colorConfig,
                viewModel.viewStateHolder.rows,
                viewModel.viewStateHolder.tabs,
                viewModel.viewStateHolder.currentSegmentId,
                onTabChangedLambda
            )
        }
    }
}

@Composable
private fun StandingsList(
    config: VstColorConfig,
    rows: List<VstNbaStandingsRow>,
    tabs: List<VstNbaStandingsType>,
    currentTabIndex: Int,
    onTabChanged: (index: Int) -> Unit
) {
    val density = LocalDensity.current
    // The navigation bar's bottom inset is turned from pixels into dp and added to the list's
    // bottom padding. With a 48 dp bar, the last row can scroll to 78 dp above the screen bottom.
    val navigationBarBottom = with(density) {
        WindowInsets.navigationBars.getBottom(this).toDp()
    }
    LazyColumn (
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 30.dp + navigationBarBottom)
    ) {
        // With no tabs, the control item is left out entirely and the first row sits at the top of
        // the list.
        if (tabs.isNotEmpty()) {
            item {
                SegmentedControlPanel(
                    Modifier
                        .padding(top = 28.dp)
                        .fillMaxWidth(), tabs, currentTabIndex, config, onTabChanged
                )
            }
        }
        // Each row is read by index, and its type decides whether it is drawn as a section header,
        // a table header or a stats row.
        items(rows.size) { rowIndex ->
            when (val row = rows[rowIndex]) {
                is VstNbaStandingsRow.Header -> {
                    NbaStandingsRow.Header(config, row)
                }

                is VstNbaStandingsRow.TableHeader -> {
                    NbaStandingsRow.TableHeader(config, header = row)
                }

                is VstNbaStandingsRow.Regular -> {
                    NbaStandingsRow.StatsRow(config, regular = row)
                }
            }
        }
    }
}

@Composable
private fun SegmentedControlPanel(
    modifier: Modifier,
    tabs: List<VstNbaStandingsType>,
    currentTabIndex: Int,
    colorConfig: VstColorConfig,
    onTabChanged: (index: Int) -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The max width is applied before fillMaxWidth, so the control stretches only up to its
        // cap and the Box centers it. Three tabs allow up to 550 dp, while one or two tabs allow
        // up to 240 dp.
        SegmentedControl(
            Modifier
                .padding(horizontal = 8.dp)
                .widthIn(max = if (tabs.size > 2) 550.dp else 240.dp)
                .fillMaxWidth(),
            tabs,
            tabs.getOrNull(currentTabIndex) ?: VstNbaStandingsType.Division,
            colorConfig.useLightTheme,
            onSelectionChange = onTabChanged,
        ) { item, isSelected ->
            Text(
                text = stringResource(id = item.stringId),
                style = (if (isSelected) fontBold else fontMedium).copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 11.sp
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}
