/*
 * Builds an NHL box score screen: a team selector on top, then one stats table for each entry in
 * the view model's box score state. NhlBoxScoreContent reads its state from the view model and
 * sends tab taps back as BoxScoreModeChanged events, so both the selected tab and the table list
 * come from model state. Each table has a fixed-width left block (optional number plus player
 * name) and a right block of equal-width stat cells. If the cells would be narrower than the
 * table's minimum, that minimum is used instead and the right block scrolls horizontally.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.matchUp.SegmentedControlPanel
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsViewModel
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold
import com.lanmefen.vzsportsframework.R

/**
 * Header and row heights are read both by the row composables and by the separator drawing in
 * NhlBoxScoreTable, so changing one changes both.
 */
private val boxScoreHeaderHeight = 22.dp
private val boxScoreStatHeight = 32.dp
/**
 * With numbers shown, the left block is 33dp + 90dp = 123dp. With numbers skipped, the name alone
 * takes 90dp + 15dp = 105dp.
 */
private val boxFirstColumnWidth = 33.dp
private val boxSecondColumnWidth = 90.dp
private val boxScoreStatMinWidth = 35.dp
private val boxScoreAdditionalNameWidth = 15.dp
private val separatorH = 1.dp

@Composable
fun NhlBoxScoreContent(model: NhlGameDetailsViewModel) {
    val colorConfig = model.state.colorConfig
    val boxScoreState = model.state.boxScoreState
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // drawBehind comes before verticalScroll in the chain, so the fill covers the
                // visible viewport rather than only the scrolled content.
                drawRect(colorConfig.primaryColor)
            }
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(bottom = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tap callback gets an index and looks up the tab name in teamNameSegments, so the
        // index must fall inside that list.
        SegmentedControlPanel(
            modifier = Modifier
                .padding(top = 35.dp),
            tabNames = model.state.teamNameSegments,
            selectedIndex = boxScoreState.segmentsSelectionIndex,
            colorConfig = colorConfig,
            onTabChanged = { selectedItem ->
                model.handleEvent(
                    NhlGameDetailsEvent.BoxScoreModeChanged(
                        selectedItem,
                        model.state.teamNameSegments[selectedItem],
                    ),
                )
            },
        )
        // Each table gets 32dp of top padding, which spaces consecutive tables apart.
        boxScoreState.statsTableList.forEach { data ->
            NhlBoxScoreTable(data = data, 32.dp, colorConfig)
        }
    }
}

/**
 * Lays out one table: a title, then a row holding the left name block and the right stat block,
 * with separators drawn behind.
 */
@Composable
fun NhlBoxScoreTable(
    data: NhlBoxScoreTableData,
    spaceBeforeTable: Dp,
    colorConfig: VstColorConfig,
) {
    // This is the configuration's screen width, not the measured width of this composable, so any
    // horizontal padding from a parent is not subtracted.
    val screenW = LocalConfiguration.current.screenWidthDp.dp
    val firstColumnWidth =
        remember(data.skipPlayerNumber) {
            val firstColumn = if (data.skipPlayerNumber) 0.dp else boxFirstColumnWidth
            val secondColumn =
                if (data.skipPlayerNumber) boxSecondColumnWidth + boxScoreAdditionalNameWidth else boxSecondColumnWidth
            firstColumn + secondColumn
        }

    // max with each Stat cell
    val maxWith = screenW - firstColumnWidth
    // Example: a 360dp screen with numbers shown leaves 360 − 123 = 237dp; with 7 stat names, each
    // cell gets about 33.9dp.
    val statsCellWith = runCatching { maxWith / data.statsNameResList.size }.getOrElse { boxScoreStatMinWidth }

    // if cant show stat into 1 row we force min size for each cell and add horizontal scroll
    val needScroll = statsCellWith < data.minStatsCellWith
    // forceSize also applies the minimum width when the cells would fit, but it does not turn on
    // scrolling, because scrolling depends only on needScroll.
    val finalStatCellWith = if (needScroll || data.forceSize) data.minStatsCellWith else statsCellWith

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spaceBeforeTable),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier =
                Modifier
                    .padding(bottom = 12.dp)
                    .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(data.tableNameRes),
                style =
                    fontSemiBold.copy(
                        color = data.headerTextColor ?: colorConfig.mainTextColor,
                        fontSize = 13.sp,
                    ),
            )
        }

        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // The separator for player row i sits at y = 22dp + (i + 1) × 32dp, so the
                        // first one is at 54dp. That is the bottom edge of each row, and it lines
                        // up only while every row uses exactly these two heights.
                        val headerHeightPx = boxScoreHeaderHeight.toPx()
                        val statHeightPx = boxScoreStatHeight.toPx()
                        data.stats.indices.forEach { index ->
                            val offsetY = (index + 1) * statHeightPx + headerHeightPx
                            // Each separator spans the full row width, crossing both the left and
                            // right blocks. No line is drawn above the header.
                            drawRect(
                                color = VstColors.app_Gray_A1A1A1,
                                topLeft = Offset(0f, offsetY),
                                size = Size(size.width, separatorH.toPx()),
                            )
                        }
                    },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // common player columns header
            Column(
                modifier =
                    Modifier
                        .width(firstColumnWidth),
                horizontalAlignment = Alignment.Start,
            ) {
                // Both blocks emit a header and then one row per stats entry in the same order, so
                // left and right rows line up one-to-one.
                StatsHeaderLeftSide(colorConfig, data.skipPlayerNumber)
                data.stats.forEach { stats ->
                    StatsLeftSide(colorConfig, stats, data.skipPlayerNumber)
                }
            }

            // stats colum header
            val scrollModifier =
                if (needScroll) {
                    // weight(1f) gives the right block the width left over after the fixed left
                    // block. horizontalScroll then lets its wider content scroll inside that
                    // space.
                    Modifier
                        .weight(1f)
                        .then(Modifier.horizontalScroll(rememberScrollState()))
                } else {
                    Modifier.weight(1f)
                }
            Column(
                modifier = scrollModifier,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header and every row get the same cell width, so column labels stay above
                // their values.
                StatsHeaderRightSide(colorConfig, data, finalStatCellWith)
                data.stats.forEach { stats ->
                    StatsRightSide(colorConfig, stats, finalStatCellWith)
                }
            }
        }
    }
}

/**
 * Draws one player's stat values as fixed-width centred cells. Each value sits under the header at
 * the same position in statsNameResList.
 */
@Composable
private fun StatsRightSide(
    colorConfig: VstColorConfig,
    stats: NhlBoxPlayerStats,
    cellWidth: Dp,
) {
    val textStyle =
        fontMedium.copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp,
        )
    Row(
        modifier =
            Modifier
                .height(boxScoreStatHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One cell is drawn per string in stats.stats. A list longer or shorter than
        // statsNameResList would shift cells out of line with the headers.
        stats.stats.forEach { stat ->
            Text(
                text = stat,
                modifier = Modifier.width(cellWidth),
                textAlign = TextAlign.Center,
                style = textStyle,
            )
        }
    }
}

/**
 * Header for the left block. Its widths and paddings must match StatsLeftSide so labels sit over
 * the values.
 */
@Composable
private fun StatsHeaderLeftSide(
    colorConfig: VstColorConfig,
    skipPlayerNumber: Boolean,
) {
    val textStyle =
        fontMedium.copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp,
        )
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(boxScoreHeaderHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When numbers are skipped, the "#" column is left out entirely. The name column grows by
        // 15dp so the block keeps the same total width.
        if (!skipPlayerNumber) {
            Text(
                text = "#",
                style = textStyle,
                modifier =
                    Modifier
                        .width(boxFirstColumnWidth)
                        .padding(start = 11.dp),
            )
        }

        // The start padding is 11dp when the label is the first item in the row, and 2dp when it
        // follows the "#" column.
        Text(
            stringResource(R.string.vst_player),
            modifier =
                Modifier
                    .width(
                        if (skipPlayerNumber) {
                            boxSecondColumnWidth + boxScoreAdditionalNameWidth
                        } else {
                            boxSecondColumnWidth
                        },
                    ).padding(start = if (skipPlayerNumber) 11.dp else 2.dp),
            style = textStyle,
        )
    }
}

/**
 * Header for the stat block, with one label per entry in statsNameResList.
 */
@Composable
private fun StatsHeaderRightSide(
    colorConfig: VstColorConfig,
    data: NhlBoxScoreTableData,
    cellWidth: Dp,
) {
    val textStyle =
        fontMedium.copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp,
        )
    Row(
        modifier =
            Modifier
                .height(boxScoreHeaderHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Labels are kept to one line and cut with an ellipsis, because forced minimum cells can
        // be narrower than the text.
        data.statsNameResList.forEach { statsName ->
            Text(
                stringResource(statsName),
                modifier = Modifier.width(cellWidth),
                style = textStyle,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * One player's number and name. Its widths mirror StatsHeaderLeftSide.
 */
@Composable
private fun StatsLeftSide(
    colorConfig: VstColorConfig,
    stats: NhlBoxPlayerStats,
    skipPlayerNumber: Boolean,
) {
    val textStyle =
        fontMedium.copy(
            color = colorConfig.mainTextColor,
            fontSize = 12.sp,
        )
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(boxScoreStatHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!skipPlayerNumber) {
            Text(
                text = stats.number,
                modifier =
                    Modifier
                        .width(boxFirstColumnWidth)
                        .padding(start = 11.dp),
                style = textStyle,
            )
        }

        // Long names are cut to one line with an ellipsis, which keeps every row at the 32dp
        // height the separators assume.
        Text(
            text = stats.playerName,
            modifier =
                Modifier
                    .width(if (skipPlayerNumber) boxSecondColumnWidth + boxScoreAdditionalNameWidth else boxSecondColumnWidth)
                    .padding(start = if (skipPlayerNumber) 11.dp else 2.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle,
        )
    }
}
