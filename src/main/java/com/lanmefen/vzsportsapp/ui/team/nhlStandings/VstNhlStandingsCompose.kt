/*
 * Renders the hockey standings screen from the view model's state holder and sends user actions
 * back to the view model as events. NhlStandingsContent wraps everything in BoxWithLoading for
 * loading and pull-to-refresh, paints the toolbar color behind it, then shows an optional sponsor
 * banner and StandingsList. StandingsList is a LazyColumn holding the tab control, when tabs
 * exist, followed by one NhlStandingTable per table data entry. Each table is split into a
 * fixed-width left side (rank, logo, name) and a horizontally scrollable right side of eight stat
 * columns. Both sides use the same row heights, the same top margin and the same standings order,
 * so their rows line up.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.widgets.SegmentedControl
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold
import com.lanmefen.vzsportsframework.R

import java.util.Locale

/**
 * Layout sizes shared by both halves of every table; statHeaderRowHeight and statRowHeight are
 * applied identically on the left and right sides, so changing one side alone would misalign team
 * names and their stats.
 */
private val paddingStart = 18.dp
private val paddingEnd = 5.dp
private val orderColumnWidth = 15.dp
private val statHeaderRowHeight = 22.dp
private val statRowHeight = 33.dp
private val leftSideWidth = 150.dp
internal val minStatsWidth = 27.dp

/**
 * The lambdas are remembered without keys, so they keep the viewModel captured on the first
 * composition. Their stable instances also let the children skip recomposition when only the state
 * changes.
 */
@Composable
fun NhlStandingsContent(viewModel: VstNhlStandingsViewModel) {
    val state = viewModel.viewStateHolder
    val onSponsorBannerClicked = remember { { sponsor: VzMenuItem -> viewModel.handleEvent(VstNhlStandingsEvent.OnSponsorClicked(sponsor)) } }
    val onTabChanged = remember { { index: Int -> viewModel.handleEvent(VstNhlStandingsEvent.OnTabChanged(index)) } }
    val onRefresh = remember { { viewModel.handleBaseEvent(VstBaseEvent.Refresh(true)) } }

    BoxWithLoading(modifier = Modifier.fillMaxSize(), state = state, onRefresh = onRefresh) {
        // drawBehind comes before padding, so the toolbar color also fills the 3dp strip above the
        // content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind  { drawRect(state.colorConfig.toolbarColor) }
                .padding(top = 3.dp)
        ) {
            // The sponsor banner is emitted only when the state holds a sponsor; otherwise the
            // list starts at the top.
            state.sponsor?.let { SponsorBanner(item = it, onClick = onSponsorBannerClicked) }
            StandingsList(state.colorConfig, state.standingsTableDataList, state.tabs, state.currentSegmentIndex, onTabChanged)
        }
    }
}

/**
 * Lays out the tab control and all standings tables in one scrolling list, sizing the stat columns
 * from the screen width.
 */
@Composable
private fun StandingsList(
    colorConfig: VstColorConfig,
    standingsTableDataList: List<NhlStandingsTableData>,
    tabs: List<VstNhlStandingsType>,
    currentSegmentIndex: Int,
    onTabChanged: (Int) -> Unit
) {
    val density = LocalDensity.current
    // Adds the navigation bar inset, converted from pixels to dp, to a 30dp margin so the last
    // table can scroll above the system bar. For example, a 48px inset at density 2 gives 24dp, so
    // the padding is 54dp.
    val bottomPadding = 30.dp + with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
    // The width comes from the configuration, not from measured constraints. It is keyed in
    // remember, so a rotation recomputes it, e.g. (411dp - 150dp) / 8 = 32.625dp per stat column.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // The eight stat columns share the width left beside the team column
    val itemWidth = remember(screenWidth) {
        (screenWidth - leftSideWidth) / 8
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = bottomPadding)
    ) {
        // The segmented control is a list item, so it scrolls away with the tables instead of
        // staying pinned.
        if (tabs.isNotEmpty()) {
            item {
                SegmentedControlPanel(
                    Modifier.fillMaxWidth(),
                    tabs,
                    currentSegmentIndex,
                    colorConfig,
                    onTabChanged
                )
            }
        }
        // Items have no key and are identified by their position in standingsTableDataList.
        items(standingsTableDataList.size) { index ->
            NhlStandingTable(colorConfig = colorConfig, data = standingsTableDataList[index], columnWidth = itemWidth)
        }
    }
}


/**
 * Draws one division table: an optional conference heading, then a Row whose left column holds
 * team identity and whose right column holds the scrollable stats.
 */
@Composable
private fun NhlStandingTable(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    data: NhlStandingsTableData,
    columnWidth: Dp
) {
    val cellTextStyle = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 12.sp)

    // Compares resource ids, not text. The conference heading, with its 55dp top gap, appears only
    // for tables whose id differs from vst_empty_str.
    if (data.conferenceNameRes != R.string.vst_empty_str) {
        Text(
            text = stringResource(data.conferenceNameRes).uppercase(Locale.ROOT),
            modifier = Modifier
                .padding(
                    start = paddingStart,
                    top = 55.dp
                ),
            style = fontBold.copy(
                color = colorConfig.mainTextColor,
                fontSize = 12.5.sp
            ),
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.width(leftSideWidth)) {
            // The division header takes data.marginTop; the stat header at the right repeats the
            // same padding so both header rows start at the same height.
            Row(
                modifier = Modifier
                    .padding(top = data.marginTop)
                    .height(statHeaderRowHeight)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(data.divisionNameRes).uppercase(Locale.ROOT),
                    modifier = Modifier
                        .padding(start = paddingStart, end = paddingEnd)
                        .weight(1f), // Ensures division takes all available space
                    style = fontSemiBold.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
                )
            }

            // The left rows come from data.standings in the same order as the stat rows on the
            // right, which is what pairs each team with its numbers.
            data.standings.forEach { standingModel ->
                Row(
                    modifier = Modifier
                        .height(statRowHeight)
                        .fillMaxWidth()
                        .drawBehind {
                            // The highlight layer is drawn first, so the separator drawn by the
                            // next drawBehind stays visible on top of it.
                            if(standingModel.highlightBackground){
                                drawRect(colorConfig.secondaryColor)
                            }
                        }
                        .drawBehind {
                            val color = if (standingModel.showBoldSeparator) colorConfig.mainTextColor else VstColors.app_Gray_A1A1A1
                            val heightDp = if (standingModel.showBoldSeparator) 1.5.dp else 1.dp
                            // With only topLeft given, drawRect fills from that point to the
                            // bottom-right corner, so the line is heightDp tall and full width.
                            // For example, a bold row draws from 31.5dp to 33dp.
                            drawRect(
                                color = color,
                                topLeft = Offset(x = 0f, y = (statRowHeight - heightDp).toPx())
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = paddingStart)
                            .weight(1f), // Takes all available space
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The rank takes a fixed 15dp, so logos start at the same x in every row
                        // whatever the rank text is.
                        Text(
                            text = standingModel.data.orderNumber.toString(),
                            modifier = Modifier.width(orderColumnWidth),
                            style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp)
                        )
                        ImageFromUrl(
                            modifier = Modifier.size(28.dp),
                            imageUrl = standingModel.data.logoUrl, contentScale = ContentScale.Fit
                        )
                        Text(
                            text = standingModel.data.name,
                            modifier = Modifier.padding(start = 5.dp),
                            style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp)
                        )
                    }
                }
            }
        }

        // The stats side takes the width left after the 150dp column. Each table creates its own
        // scroll state, so tables scroll independently. Eight columns fill exactly that width; the
        // 5dp end padding makes the content slightly wider, and the scroll takes up the
        // difference.
        Column(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState())
        ) {
            val headerDataStyle = fontSemiBold.copy(color = colorConfig.mainTextColor, fontSize = 11.sp)
            // SpaceBetween with cells of exact columnWidth leaves no spare gaps. Header cells use
            // the same widths as the data cells below, so labels sit over their values.
            Row(
                modifier = Modifier
                    .padding(top = data.marginTop)
                    .height(statHeaderRowHeight)
                    .padding(end = paddingEnd),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header order must match the cell order in each row below; the OTL label sits
                // over data.ot.
                Text(text = "GP", modifier = Modifier.width(columnWidth), style = headerDataStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(text = "W", modifier = Modifier.width(columnWidth), style = headerDataStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(text = "L", modifier = Modifier.width(columnWidth), style = headerDataStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(text = "OTL", modifier = Modifier.width(columnWidth), style = headerDataStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(text = "PTS", modifier = Modifier.width(columnWidth), style = headerDataStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(text = "GF", modifier = Modifier.width(columnWidth), style = headerDataStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(text = "GA", modifier = Modifier.width(columnWidth), style = headerDataStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(text = "DIFF", modifier = Modifier.width(columnWidth), style = headerDataStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }

            data.standings.forEach { standingModel ->
                Row(
                    modifier = Modifier
                        .height(statRowHeight)
                        .fillMaxWidth()
                        .drawBehind {
                            if(standingModel.highlightBackground){
                                drawRect(colorConfig.secondaryColor)
                            }
                        }
                        .drawBehind {
                            val color = if (standingModel.showBoldSeparator) colorConfig.mainTextColor else VstColors.app_Gray_A1A1A1
                            val heightDp = if (standingModel.showBoldSeparator) 1.5.dp else 1.dp
                            drawRect(
                                color = color,
                                topLeft = Offset(x = 0f, y = (statRowHeight - heightDp).toPx())
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // fillMaxHeight lets the CenterVertically alignment center the stat text
                    // within the 33dp row, matching the left side.
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(end = paddingEnd),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Stat values are shown as strings. A value wider than columnWidth is cut
                        // to one line with an ellipsis rather than widening the column.
                        Text(text = standingModel.data.gp, modifier = Modifier.width(columnWidth), style = cellTextStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        Text(text = standingModel.data.w, modifier = Modifier.width(columnWidth), style = cellTextStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        Text(text = standingModel.data.l, modifier = Modifier.width(columnWidth), style = cellTextStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        Text(text = standingModel.data.ot, modifier = Modifier.width(columnWidth), style = cellTextStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        Text(text = standingModel.data.pts, modifier = Modifier.width(columnWidth), style = cellTextStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        Text(text = standingModel.data.gf, modifier = Modifier.width(columnWidth), style = cellTextStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        Text(text = standingModel.data.ga, modifier = Modifier.width(columnWidth), style = cellTextStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        Text(text = standingModel.data.diff, modifier = Modifier.width(columnWidth), style = cellTextStyle, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                }
            }
        }
    }
}


/**
 * Centers the tab control and caps its width at 240dp for one or two tabs and at 550dp for more,
 * so few tabs do not stretch across wide screens. If currentSegmentIndex is outside the list, for
 * instance -1 or an index left over after the tabs shrink, Division is shown as selected. The
 * selected label is bold and the others medium weight, each clipped to one line.
 */
@Composable
internal fun SegmentedControlPanel(modifier: Modifier, list: List<VstNhlStandingsType>, currentSegmentIndex: Int, colorConfig: VstColorConfig, onTabChanged: (Int) -> Unit) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        SegmentedControl(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .widthIn(max = if (list.size <= 2) 240.dp else 550.dp)
                .fillMaxWidth(),
            items = list,
            selectedItem = list.getOrNull(currentSegmentIndex) ?: VstNhlStandingsType.Division,
            useLightTheme = colorConfig.useLightTheme,
            onSelectionChange = onTabChanged
        ) { item, isSelected ->
            Text(text = stringResource(item.stringId), style = if (isSelected) fontBold.copy(color = colorConfig.mainTextColor, fontSize = 11.sp) else fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp), overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}
